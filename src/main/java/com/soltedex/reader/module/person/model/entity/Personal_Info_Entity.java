/*
 * Stores a user's profile: identity, contact details, login token, level, VIP state, coin balance,
 * unread and total counters, author data and linked accounts. Two helpers derive display values:
 * getLeverId turns UserLevel into a drawable id through ReflectLogic, and isMale accepts two
 * spellings of male. AuthorInfoData, with its BooksData list, nests the author record. The nested
 * classes are non-static, so each one needs an outer instance to be created.
 */
package com.soltedex.reader.module.person.model.entity;

import com.soltedex.reader.common.logic.ReflectLogic;
import com.soltedex.reader.module.common.entity.BaseEntity;

import java.io.Serializable;
import java.util.List;

/**
 * 用户信息字段
 * 
 * @ClassName: Personal_Info_Entity
 * 
 */
public class Personal_Info_Entity extends BaseEntity {
    private static final long serialVersionUID = 1L;

    public String UserId;
    public String UserBookCommentNum; // 作品评论数
    public String UserPhoneNumber;
    public String UserEmail;
    public String UserNickname;
    public String UserSign; // 个性签名
    public String GenderChannel; // 性别频道
    public float ChangeNickCoin; // 改名消耗金币
    public boolean IsTongRenNew;
    public boolean IsAddYiShu;
    public boolean IsAddXianZhe;
    public String UserToken; // 登录token
    public String UserGender; // 性别
    public String UserAvatar;
    public int ContactsNum;
    public long VipExpired; // vip到期时间，时间戳
    public String UserLevel; // 用户等级
    /**
     * Badge ids as plain Strings, the same kind of id that BadgeEntity pairs with a worn flag.
     */
    public List<String> Badges; // Badgeid
    public String UserBirthday; // 出生日期
    public String UserConstellation; // 星座
    public String UserCommentNum; // 平顶
    public String UserYsWorksNum; // 阅说作品
    public boolean IsAuthor; // 是否是作者
    public String AuthorName; // 作者写作名
    public AuthorInfoData AuthorInfo;
    /**
     * An int flag rather than a boolean like IsAuthor, so test it against 1.
     */
    public int IsVip; // 1表示是VIP，0表示不是
    public float UserCoin; // 金币
    /**
     * Binding is shown by a number being present, not by a flag, so test for a null or empty
     * String.
     */
    public String BindedMobile; // 是否绑定手机号，返回手机号表示绑定
    /**
     * Uses the opposite test to IsVip: any non-zero value, not just 1, means first login, so test
     * for != 0.
     */
    public int IsFirstReg; // 是否第一次登录，0表示不是，非0表示是
    public int UnReadReplyNum; // 未读回复数
    public int UnReadJGNum; // 未读评论数
    public int JGNum; // 评论数
    public int ReplyNum; // 回复数
    /**
     * A separate field, not computed from JGNum and ReplyNum, so it can differ from their sum if
     * only one of them is updated.
     */
    public int JGReplyNum; // 评论与回复总数
    public int BookReviewFollowNum; // 精评关注数
    public boolean IsBookReviewNew;// 是否有精评更新
    public int BookNum;
    public int ThemeNum;
    public int TrFollowNum; // 论坛关注数
    public String RoleName; // 个人中心资料，认证中心显示
    public String RoleLevel;
    public String TrLevel; // 用户等级id
    public String TrName; // 用户等级名称
    public String RealName; // 真实姓名
    public String IDNo; // 身份证号
    public int ConcernFlag; // 关注：0为未关注，1为已关注
    public String ConnectId; // 登录id
    public String Address;
    public String Sina_Weibo;
    public String Tencent_QQ;
    public String Tencent_weixin;
    
    /**
     * Starts as true on every new instance, unlike the other booleans here, which start as false.
     */
    public boolean IsCompleted = true; //writer需要补资料还是不需要

    // 获取用户等级图
    public int getLeverId() {
        // Works out a drawable resource id from the raw UserLevel String through ReflectLogic on
        // every call; nothing is cached.
        return ReflectLogic.GetUserLeverImgId(UserLevel);
    }

    /**
     * Returns true for the text "男" or "1" and false for anything else, null included, because
     * equals is called on the literal. Example: "1" gives true, while "0" gives false. The return
     * type is a boxed Boolean, but it never returns null.
     */
    public Boolean isMale() {
        if ("男".equals(this.UserGender)) {
            return true;
        } else if ("1".equals(UserGender)) {
            return true;
        } else {
            return false;
        }
    }

    /**
     * Author record with private fields and a getter and setter for every field. Being a
     * non-static inner class, it can only be built from an enclosing Personal_Info_Entity, for
     * example info.new AuthorInfoData(). Flags such as Status, IsBlack and IsActive are Strings,
     * so compare them as text.
     */
    public class AuthorInfoData implements Serializable {
        private static final long serialVersionUID = 1L;
        private String UserId;
        private String AuthorName;
        private String AuthorNamePy;
        private String AuthorAvatar;
        private String ApplyDate;
        private String Status;
        private String IsBlack;
        private String xxxxApprovedBy;
        private String ApprovedTime;
        private String Note;
        private String QQ;
        private String Email;
        private String Mobile;
        private String IsActive;
        private String other1;
        private String other2;
        private String ZEditorId;
        private String RepresentedId;
        private String RepresentedName;
        /**
         * Stays null until set; getBooks hands back this same list, so changes made to it show up
         * here.
         */
        private List<BooksData> Books;

        public String getRepresentedId() {
            return RepresentedId;
        }

        public void setRepresentedId(String representedId) {
            RepresentedId = representedId;
        }

        public String getRepresentedName() {
            return RepresentedName;
        }

        public void setRepresentedName(String representedName) {
            RepresentedName = representedName;
        }

        public String getUserId() {
            return UserId;
        }

        public void setUserId(String userId) {
            UserId = userId;
        }

        public String getAuthorName() {
            return AuthorName;
        }

        public void setAuthorName(String authorName) {
            AuthorName = authorName;
        }

        public String getAuthorNamePy() {
            return AuthorNamePy;
        }

        public void setAuthorNamePy(String authorNamePy) {
            this.AuthorNamePy = authorNamePy;
        }

        public String getAuthorAvatar() {
            return AuthorAvatar;
        }

        public void setAuthorAvatar(String authorAvatar) {
            AuthorAvatar = authorAvatar;
        }

        public String getApplyDate() {
            return ApplyDate;
        }

        public void setApplyDate(String applyDate) {
            ApplyDate = applyDate;
        }

        public String getXxxxApprovedBy() {
            return xxxxApprovedBy;
        }

        public void setXxxxApprovedBy(String xxxxApprovedBy) {
            this.xxxxApprovedBy = xxxxApprovedBy;
        }

        public String getApprovedTime() {
            return ApprovedTime;
        }

        public void setApprovedTime(String approvedTime) {
            ApprovedTime = approvedTime;
        }

        public String getStatus() {
            return Status;
        }

        public void setStatus(String status) {
            Status = status;
        }

        public String getNote() {
            return Note;
        }

        public void setNote(String note) {
            Note = note;
        }

        public String getQQ() {
            return QQ;
        }

        public void setQQ(String qQ) {
            QQ = qQ;
        }

        public String getEmail() {
            return Email;
        }

        public void setEmail(String email) {
            Email = email;
        }

        public String getMobile() {
            return Mobile;
        }

        public void setMobile(String mobile) {
            Mobile = mobile;
        }

        public String getIsActive() {
            return IsActive;
        }

        public void setIsActive(String isActive) {
            IsActive = isActive;
        }

        public String getOther1() {
            return other1;
        }

        public void setOther1(String other1) {
            this.other1 = other1;
        }

        public String getOther2() {
            return other2;
        }

        public void setOther2(String other2) {
            this.other2 = other2;
        }

        public String getZEditorId() {
            return ZEditorId;
        }

        public void setZEditorId(String zEditorId) {
            ZEditorId = zEditorId;
        }

        public String getIsBlack() {
            return IsBlack;
        }

        public void setIsBlack(String isBlack) {
            IsBlack = isBlack;
        }

        public List<BooksData> getBooks() {
            return Books;
        }

        public void setBooks(List<BooksData> books) {
            Books = books;
        }

    }

    /**
     * Non-static inner class holding a book's name and id; like AuthorInfoData, it needs an
     * enclosing instance to be created.
     */
    public class BooksData implements Serializable {
        private static final long serialVersionUID = 1L;
        public String BookName;
        public String BookId;
    }

    /**
     * Groups the three linked-account Strings that the outer class also holds as its own fields.
     */
    public class LoginPlatform implements Serializable {
        public String Sina_Weibo;
        public String Tencent_QQ;
        public String Tencent_weixin;
    }

}
