/*
 * Holds a post's attributes as public fields and resolves two display resources from them. The
 * user level image comes from ReflectLogic.GetUserLevelImage, and the type's title string comes
 * from reflection on R.string.
 */
package com.soltedex.reader.module.common.entity;

import com.soltedex.reader.R;
import com.soltedex.reader.common.logic.ReflectLogic;

import java.lang.reflect.Field;

/**
 * 寻人实体
 */
public class TongRen_Attribute_Entity extends BaseEntity {

    private static final long serialVersionUID = 1L;
    public String TrId;//寻人编号
    public String TrBookId;//作品编号
    public String TrBookName;//作品名称
    public String TrCover;//作品封面
    public String TrTitle;//寻人标题
    public String TrUserId;//用户编号
    public String TrUserNickName;//用户昵称（匿名则为匿名）
    public String TrUserAvatar;//用户头像（匿名则为空）
    public int TrType;//寻人类型（1：脑洞、2：作品寻人、3：金手指、4：感怀、5：美图、6：其他）
    public String TrBestStatus;//精选状态（普通、入围、精选）
    public String TrGoodStatus;//推荐状态（普通、入围、推荐）
    public String TrUserRoleName;//用户角色名称
    public String TrUserRoleLevel;//用户角色等级
    public int TrAuthorSex;//用户性别
    public int TrLikeNums;//寻人点赞数
    public int TrHateNums;//寻人厌数
    public int TrReplyNums;//寻人回复数
    public String TrCreateTime;//寻人创建时间
    public String CommentId;//寻人回复编号（创建寻人时不用传）
    public int MyFancy;//0,我没有点赞/踩，1，我点赞，2，我已踩
    public String TrContentUrl;//寻人详情页
    public String TrFilePath;//图片路径

    /**
     * Passes the raw role level string unchanged to ReflectLogic and returns its result.
     */
    public int getLevel() {
        return ReflectLogic.GetUserLevelImage(TrUserRoleLevel);
    }

    //寻人类型名称，按寻人类型反射取字符串资源
    public int getTitleTextId(){
        // TrType 3 resolves to bookdetial_tongren_titel_3. A type with no matching field, such as
        // 0, makes the lookup throw; the empty catch then keeps bookdetial_tongren_titel_1.
        int textId = R.string.bookdetial_tongren_titel_1;
        try {
            Field field = R.string.class.getDeclaredField("bookdetial_tongren_titel_" +
                    TrType);
            if (field != null) {
                textId = field.getInt(null);
            }else
            {
                textId = R.string.bookdetial_tongren_titel_1;
            }
        } catch (Exception exception) {
        }
        return textId;
    }

}
