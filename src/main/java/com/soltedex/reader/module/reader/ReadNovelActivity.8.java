package com.soltedex.reader.module.reader;
import android.app.Activity;
import android.content.Context;
import android.content.DialogInterface;
import android.graphics.Color;
import android.os.Handler;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.util.DisplayMetrics;
import android.view.Gravity;
import android.view.View;
import android.view.Window;
import android.view.WindowManager.LayoutParams;
import android.view.animation.Animation;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.base.util.L;
import com.base.util.StringUtil;
import com.base.util.ToastUtil;
import com.base.view.AppDialog;
import com.soltedex.reader.R;
import com.soltedex.reader.common.Urls;
import com.soltedex.reader.common.logic.JumpLogic;
import com.soltedex.reader.common.util.AppSP;
import com.soltedex.reader.common.util.StringUtils;
import com.soltedex.reader.common.util.TDevice;
import com.soltedex.reader.module.base.BaseActivity;
import com.soltedex.reader.module.common.GlobalMethods;
import com.soltedex.reader.module.db.manager.ChapterContentV2TableManager;
import com.soltedex.reader.module.db.manager.ChapterListTableManager;
import com.soltedex.reader.module.db.table.BookTable;
import com.soltedex.reader.module.db.table.ChapterListTable;
import com.soltedex.reader.module.reader.bean.entity.ChapterDownloadStateEntity;
import com.soltedex.reader.module.reader.bean.json.ReadTucaoJSON;
import com.soltedex.reader.module.reader.bean.json.SpitslotNumJSON;
import com.soltedex.reader.module.reader.manager.CacheManager;
import com.soltedex.reader.module.reader.manager.ReadManager;
import com.soltedex.reader.module.reader.manager.SettingManager;
import com.soltedex.reader.module.reader.manager.SpitslotManager;
import com.soltedex.reader.module.reader.subscribe.LastPageMenuFragment;
import com.soltedex.reader.module.reader.subscribe.SubscribeARG;
import com.soltedex.reader.module.reader.subscribe.SubscribeDialogFragment;
import com.soltedex.reader.module.reader.widget.PageWidget;
import com.soltedex.reader.net.JsonHandlerCallBack;
import com.soltedex.reader.net.SyncUtil;
import com.lidroid.xutils.http.RequestParams;
import com.lidroid.xutils.http.client.HttpRequest;
import com.lidroid.xutils.view.annotation.ViewInject;
import com.qq.e.ads.banner2.UnifiedBannerADListener;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

public class ReadNovelActivity extends BaseActivity
		implements LastPageMenuFragment.LastPageMenuCallback,
		SubscribeDialogFragment.SubCallback, UnifiedBannerADListener {

	private CacheManager cacheManager;

	private boolean isShowTucaoFlag;

	boolean isStartLoginActivity;

	@ViewInject(R.id.last_page_ll)
	private LinearLayout last_page_ll;

	private BookTable mBook;

	private String mBookId;

	private ChapterListTable mChapter;

	private Context mContext;

	private ReadManager mReadManager;

	protected SettingManager mSettingManager;

	private SpitslotManager mSpitslotManager;

	@ViewInject(R.id.read_page_pw)
	private PageWidget read_page_pw;

	/**
	 * 吐槽输入编辑窗口示图
	 */
	private View mTuCaoView;

	/**
	 * 用来选择吐槽文字颜色的view
	 */
	private ImageView mBrushView;

	/**
	 * 吐槽输入框
	 */
	private EditText mTuCaoEditText;

	/**
	 * 清空吐槽输入框文字的view
	 */
	private View mTuCaoTextClearView;

	/**
	 * 颜色选择栏
	 */
	private LinearLayout mBrushs__LinearLayout;


	/**
	 * 网络请求工具
	 */
	private SyncUtil mSyncUtil;


	/**
	 * 吐槽编辑dialog
	 */
	private AppDialog mSpitslotEditorDialog;

	/**
	 * 吐槽没网络提示对话框
	 */
	private AppDialog mTuCaoNoNetworkAppDialog;

	/**
	 * 提醒网络情况的对话框
	 */
	private AppDialog mReadNoNetworkDialog;

	/**
	 * 阅读界面没网络时的对话框显示提示文字
	 */
	private TextView mNonetworkTextInfo;


	private boolean isFromLocal;


	private Handler mHandler;

	/**
	 * 当前读的章节中的哪一段
	 */
	private int lastSelectedParagraphLineNumber;

	private String lastSelectedPid;
	/**
	 * 吐槽颜色
	 */
	private int mTuCaoTextColor;

	private boolean isSendingSpitlot;


	/**
	 * 吐槽文本编辑栏 按了Enter后的进行监听
	 */
	private TextView.OnEditorActionListener mOnEditorActionListener;

	/**
	 * 吐槽文本编辑器的按键监听
	 */
	private View.OnKeyListener mOnKeyListener;

	/**
	 * 吐槽翻页监听
	 */
	private View.OnClickListener mChangeTucaoPageListenner;

	/**
	 * 进行颜色选择
	 */
	private View.OnClickListener mSwitchBrushListenner;

	private View.OnClickListener mTuCaoOnClickListener;

	private ReadManager.UIRefreshCallBack mUIRefreshCallBack;


	/**
	 * 弹出从下往上的吐槽编辑窗口
	 */
	private void showSpitslotEditor() {
		// The editor dialog is built only once. The listener fields must already be assigned
		// before the first call, because they are attached only here.
		if (mSpitslotEditorDialog == null) {
			AppDialog.OnInitWindowAttributeCallBack callBack = new AppDialog.OnInitWindowAttributeCallBack() {
				@Override
				public void onInitWindow(Window win, DisplayMetrics dm) {
					LayoutParams lp = win.getAttributes();
					lp.gravity = Gravity.BOTTOM;							// 设置窗口位置
					lp.width = dm.widthPixels;								// 宽度
					lp.dimAmount = 0.2f;									// 设置黑暗度
					win.setAttributes(lp);
					// FLAG_DIM_BEHIND is needed, or the 0.2 dim amount has no effect.
					getWindow().addFlags(LayoutParams.FLAG_DIM_BEHIND);		// 此项一定要设置，否则黑暗度设置无效
					win.setBackgroundDrawableResource(R.color.white);
				}
			};
			mSpitslotEditorDialog = new AppDialog(this,
					R.style.LoadingDialog, callBack);
			mSpitslotEditorDialog.setCanceledOnTouchOutside(true);
			mSpitslotEditorDialog.onBackPressed();
			mSpitslotEditorDialog
					.setOnCancelListener(new DialogInterface.OnCancelListener() {
						@Override
						public void onCancel(DialogInterface dialog) {
							// Cancelling by touching outside or pressing back also clears the
							// paragraph selection and the no-tucao hint.
							dismissSpitslogDialog();
						}
					});

			final View view = mSpitslotEditorDialog.getLayoutInflater()
					.inflate(R.layout.layout_novel_tucao_input_dialog, null);
			mSpitslotEditorDialog.setContentView(view);
			mTuCaoView = view.findViewById(R.id.TuCaoView);


			mBrushView = (ImageView) view.findViewById(R.id.color_brush_tv);
			mTuCaoEditText = (EditText) view
					.findViewById(R.id.spitslot_text_et);
			mTuCaoEditText
					.setOnEditorActionListener(mOnEditorActionListener);

			mTuCaoTextClearView = view.findViewById(R.id.clean_text_v);
			mBrushs__LinearLayout = (LinearLayout) view
					.findViewById(R.id.color_brush_ll);


			view.findViewById(R.id.preview_page_btn).setOnClickListener(
					mChangeTucaoPageListenner);
			view.findViewById(R.id.next_page_btn).setOnClickListener(
					mChangeTucaoPageListenner);


			view.findViewById(R.id.white_brush_ib).setOnClickListener(
					mSwitchBrushListenner);
			view.findViewById(R.id.green_brush_ib).setOnClickListener(
					mSwitchBrushListenner);
			view.findViewById(R.id.blue_brush_ib).setOnClickListener(
					mSwitchBrushListenner);
			view.findViewById(R.id.yellow_brush_ib).setOnClickListener(
					mSwitchBrushListenner);
			view.findViewById(R.id.red_brush_ib).setOnClickListener(
					mSwitchBrushListenner);

			mTuCaoEditText.setOnKeyListener(mOnKeyListener);
			mBrushView.setOnClickListener(mTuCaoOnClickListener);
			mTuCaoTextClearView.setOnClickListener(mTuCaoOnClickListener);
			mTuCaoEditText.addTextChangedListener(new TextWatcher() {

				@Override
				public void onTextChanged(CharSequence s, int start,
										  int before, int count) {
				}

				@Override
				public void beforeTextChanged(CharSequence s, int start,
											  int count, int after) {
				}

				@Override
				public void afterTextChanged(Editable s) {
					try {
						if (!TextUtils.isEmpty(mTuCaoEditText.getText())) {//判断编辑框是否为空
							String temp = mTuCaoEditText.getText().toString().trim();
							// Width counts fullwidth characters as 2 and everything else as 1. The
							// count is taken on the trimmed text, and the loop stops at the first
							// character that pushes it past 40.
							char[] tempChar = temp.toCharArray();
							int sum = 0;
							int length = 0;
							for (int i = 0; i < tempChar.length; i++) {
								length = length + 1;
								if (StringUtil.isFullwidthCharacter(tempChar[i])) {
									sum += 2;//中文算2，英文算1，以20个中文字的长度为限制条件
								} else {
									sum += 1;
								}
								if (sum > 40) {//长度为40，即20个中文字
									break;
								}
							}
							if (sum > 40) {
								// Trims the text back to the prefix whose width is exactly 40 or
								// less. For example, 19 fullwidth characters (38) followed by
								// "abc" reach 41 on the third letter, so length is 22 and the 22nd
								// character onward is deleted, keeping "ab" for a total of 40.
								s.delete(length - 1, temp.length());
								ToastUtil.showToast(ReadNovelActivity.this, "最多20个中文或者40个英文");
							}
						}
					} catch (Exception e) {
						e.printStackTrace();
					}
				}

			});
		}

		// Repeated calls while the dialog is open do nothing.
		if (mSpitslotEditorDialog != null && !mSpitslotEditorDialog.isShowing()) {
			mSpitslotEditorDialog.show();
		}
	}


	public void dismissSpitslogDialog() {
		mSpitslotManager.closeIfExist();
		// Clears the highlighted paragraph and redraws, so the page no longer shows it as selected
		// once the editor closes.
		if (mReadManager != null && mReadManager.isSelectedParagraph()) {
			mReadManager.cancelSelectedParagraph();
			mReadManager.refreshDraw();
		}
		if (mTuCaoNoNetworkAppDialog != null && mTuCaoNoNetworkAppDialog.isShowing()) {
			mTuCaoNoNetworkAppDialog.dismiss();
		}
	}

	private void showNoTucaoInfoDialog() {
		if (mTuCaoNoNetworkAppDialog == null) {
			AppDialog.OnInitWindowAttributeCallBack callBack = new AppDialog.OnInitWindowAttributeCallBack() {
				@Override
				public void onInitWindow(Window win, DisplayMetrics dm) {
					LayoutParams lp = win.getAttributes();
					lp.gravity = Gravity.TOP;								// 设置窗口位置
					// Places the hint one eighth of the screen height below the top.
					lp.y = (int) (dm.heightPixels / 8);
					lp.dimAmount = 0.2f;									// 设置黑暗度
					win.setAttributes(lp);
					getWindow().addFlags(LayoutParams.FLAG_DIM_BEHIND);		// 此项一定要设置，否则黑暗度设置无效
				}
			};
			mTuCaoNoNetworkAppDialog = new AppDialog(this,
					R.style.LoadingDialog, callBack);

			final View view = mTuCaoNoNetworkAppDialog.getLayoutInflater()
					.inflate(R.layout.layout_tucao_no_tucao_info, null);
			mTuCaoNoNetworkAppDialog.setContentView(view);
		}

		// The hint dialog is reused, and a second call while it is visible does not show it twice.
		if (!mTuCaoNoNetworkAppDialog.isShowing()) {
			mTuCaoNoNetworkAppDialog.show();
		}
	}

	/**
	 * 显示颜色选择view,颜色选择
	 */
	private void swithBrushs() {
		if (mBrushs__LinearLayout != null) {
			// Each call toggles the colour bar between visible and gone.
			if (mBrushs__LinearLayout.getVisibility() != View.VISIBLE) {
				mBrushs__LinearLayout.setVisibility(View.VISIBLE);
			} else {
				mBrushs__LinearLayout.setVisibility(View.GONE);
			}
		}
	}


	/**
	 * 发送吐槽
	 *
	 * @param tucaoText
	 */
	private void sendMyTuCao(final String tucaoText) {
		// A paragraph must have been selected first, since lastSelectedPid identifies the target
		// paragraph on the server.
		if (TextUtils.isEmpty(lastSelectedPid)) {
			return;
		}

		// Only one send may be in flight. The flag is cleared in onEnd, so both success and
		// failure release it.
		if (isSendingSpitlot) {
			ToastUtil.showToast(this, "正在发送中...");
			return;
		}
		isSendingSpitlot = true;


		final String userId = AppSP.getInstance(this).getLoginUserEntity().UserId;
		String chooseParagraphContent = "";
		try {
			chooseParagraphContent = mReadManager.getCurChapterParagraph(lastSelectedParagraphLineNumber).getContent().trim();
			L.i("chooseParagraphContent:" + chooseParagraphContent);
			// Only the first 10 characters of the selected paragraph are sent as Ref.
			if (chooseParagraphContent.length() > 10) {
				chooseParagraphContent = chooseParagraphContent.substring(0, 10);
			}
		} catch (NumberFormatException e) {
			e.printStackTrace();
		}
		RequestParams params = new RequestParams(HttpRequest.HttpMethod.POST);
		params.addBodyParameter("UserId", userId);
		params.addBodyParameter("BookId", mBook.getBookId());
		params.addBodyParameter("ChapterId", mReadManager.getCurrentReadChapterId());
		params.addBodyParameter("Content", tucaoText);
		// The chosen colour is sent as a hex string.
		params.addBodyParameter("TucaoColor", StringUtils.HexColor(mTuCaoTextColor));
		params.addBodyParameter("PId", lastSelectedPid);
		params.addBodyParameter("Ref", chooseParagraphContent);
		mSyncUtil.send(Urls.SEND_TUCAO, params, ReadTucaoJSON.class, new JsonHandlerCallBack<ReadTucaoJSON>() {
			@Override
			public void onCodeSuccess(ReadTucaoJSON result) {
				// The new entry is added locally straight away rather than waiting for a re-fetch,
				// and it is stamped with the current user's id and avatar.
				ReadTucaoJSON.TuCao data = new ReadTucaoJSON.TuCao();
				data.TucaoId = userId;
				data.TucaoCover = AppSP.getInstance(ReadNovelActivity.this).getLoginUserEntity().UserAvatar;
				data.TucaoContent = tucaoText;
				data.setColor(mTuCaoTextColor);
				mSpitslotManager.addSpitslot(data);

				mTuCaoEditText.setText("");
				if (mTuCaoNoNetworkAppDialog != null && mTuCaoNoNetworkAppDialog.isShowing()) {
					mTuCaoNoNetworkAppDialog.dismiss();
				}

				// The chapter count is refreshed only when a network is available. Failures there
				// are swallowed so they do not undo the successful send.
				ChapterListTable currentChapter = mReadManager.getCurrentChapter();
				if (currentChapter != null && !TextUtils.isEmpty(currentChapter.getChapterId())) {

					try {
						if (TDevice.hasInternet()) {
							requestTucaoNumber(currentChapter.getChapterId());
						}
					} catch (Exception e) {
						e.printStackTrace();
					}
				}
			}

			@Override
			public void onCodeFail(ReadTucaoJSON result) {
				ToastUtil.showToast((Activity) mContext, result.msg.toString());
			}

			@Override
			public void onEnd() {
				// Runs after both success and failure, so the next send is allowed again.
				isSendingSpitlot = false;
			}
		});
	}

	/**
	 * 显示阅读界面无网络对话框
	 */
	private void showNoNetworkDialog(String info, String extra) {
		// Showing a dialog on a finishing activity fails because its window is going away, so
		// nothing is built or shown then.
		if (isFinishing()) {
			return;
		}
		if (mReadNoNetworkDialog == null) {
			AppDialog.OnInitWindowAttributeCallBack callBack = new AppDialog.OnInitWindowAttributeCallBack() {
				@Override
				public void onInitWindow(Window win, DisplayMetrics dm) {
					LayoutParams lp = win.getAttributes();
					lp.gravity = Gravity.CENTER;							// 设置窗口位置
					lp.width = dm.widthPixels;								// 宽度
					lp.dimAmount = 0.2f;									// 设置黑暗度
					win.setAttributes(lp);
					getWindow().addFlags(LayoutParams.FLAG_DIM_BEHIND);		// 此项一定要设置，否则黑暗度设置无效
				}
			};
			mReadNoNetworkDialog = new AppDialog(mContext,
					R.style.LoadingDialog, callBack);

			final View view = mReadNoNetworkDialog.getLayoutInflater()
					.inflate(R.layout.layout_novel_no_network_dialog, null);
			mNonetworkTextInfo = (TextView) view.findViewById(R.id.NonetworkTextInfo);
			// info is applied only when the dialog is first built. Later calls reuse that text,
			// and an empty info falls back to the default string.
			mNonetworkTextInfo.setText(TextUtils.isEmpty(info)
					? getResources().getString(R.string.no_network_text_info) : info);
			view.findViewById(R.id.TryAgain).setOnClickListener(new View.OnClickListener() {
				@Override
				public void onClick(View v) {
					dismissNoNetworkDialog();
					// "Try again" reloads mChapter, the chapter held by this activity.
					loadMiddleChapter(mChapter);
				}
			});
			mReadNoNetworkDialog.setContentView(view);
			mReadNoNetworkDialog.setOnBackPressedClickListener(new AppDialog.OnBackPressedClickListener() {
				@Override
				public void onBackPressed() {
					dismissNoNetworkDialog();
					// Backing out of this dialog also closes the reader.
					finish();
				}
			}, true);
		}

		if (!mReadNoNetworkDialog.isShowing()) {
			if (mNonetworkTextInfo != null) {
				// The text colour is set on every show, so a night-mode switch since the last show
				// is picked up.
				mNonetworkTextInfo.setTextColor(mSettingManager.isNightMode() ? Color.WHITE
						: getResources().getColor(R.color.readNonetworkTextInfoColor));
			}
			try {
				// show() may throw if the window is no longer valid. It is caught so the reader
				// keeps running.
				mReadNoNetworkDialog.show();
			} catch (Exception e) {
				e.printStackTrace();
			}
		}
	}

	private void dismissNoNetworkDialog() {
		if (mReadNoNetworkDialog != null && mReadNoNetworkDialog.isShowing()) {
			mReadNoNetworkDialog.dismiss();
		}
	}

	/**
	 * 请求章节的吐槽数量
	 */
	private void requestTucaoNumber(String chapterId) {
		if (TextUtils.isEmpty(chapterId)) {
			return;
		}

		// 本地小说和短篇不请求吐槽
		if (isFromLocal || mBook.getBookType().equals("short")) {
			return;
		}

		if (!isShowTucaoFlag || TextUtils.isEmpty(chapterId)) {
			GlobalMethods.closeProgress(mContext);
			return;
		}

		L.i("requestTucaoNumber" + chapterId);

		RequestParams params = new RequestParams(HttpRequest.HttpMethod.POST);
		params.addBodyParameter("ChapterId", chapterId);

		mSyncUtil.send(Urls.GET_SPITSLOT_NUM, params, SpitslotNumJSON.class, new JsonHandlerCallBack<SpitslotNumJSON>() {
			@Override
			public void onCodeSuccess(SpitslotNumJSON result) {
				if (result.data == null || result.data.isEmpty()) {
					return;
				}

				// 这个吐槽数量
				HashMap<String, ArrayList<SpitslotNumJSON.ChapterSpitslot.ParagraphTucao>> temp = getChapterTucaos(result);
				if (temp != null) {
					mReadManager.showTucaoNumber(temp);
					// postInvalidate is used so the page redraws after the new counts are handed
					// to the read manager.
					read_page_pw.postInvalidate();
				}
			}

			@Override
			public void onEnd() {
				// Runs on both success and failure, so the handler message and the count text
				// update happen even when nothing is shown.
				mHandler.sendEmptyMessage(-2);

				mUIRefreshCallBack.updateChapterSpitslogNumText();
			}
		});
	}

	private HashMap<String, ArrayList<SpitslotNumJSON.ChapterSpitslot.ParagraphTucao>> getChapterTucaos(SpitslotNumJSON result) {
		// Stays null when no chapter has both a plist and local tucao ids, and the caller then
		// skips the redraw.
		HashMap<String, ArrayList<SpitslotNumJSON.ChapterSpitslot.ParagraphTucao>> temp = null;
		for (int i = 0; i < result.data.size(); i++) {
			SpitslotNumJSON.ChapterSpitslot data = result.data.get(i);
			ArrayList<SpitslotNumJSON.ChapterSpitslot.ParagraphTucao> plist = data.plist;
			if (plist == null) {
				continue;
			}
			List<String> chapterTucaoIds = ChapterContentV2TableManager.getChapterTucaoIds(mBookId, data.chapterId);
			if (chapterTucaoIds == null || chapterTucaoIds.size() == 0) {
				continue;
			}
			ArrayList<SpitslotNumJSON.ChapterSpitslot.ParagraphTucao> tucao = new ArrayList<SpitslotNumJSON.ChapterSpitslot.ParagraphTucao>();
			for (int j = 0; j < chapterTucaoIds.size(); j++) {
				for (SpitslotNumJSON.ChapterSpitslot.ParagraphTucao t : plist) {
					if (("" + t.pid).equals(chapterTucaoIds.get(j))) {
						// paragraphPosition is 1-based and follows the order of the locally stored
						// tucao ids, not the server order. Server entries whose pid has no local
						// match are dropped.
						t.paragraphPosition = j + 1;
						tucao.add(t);
						L.d(t.toString());
						break;
					}
				}
			}
			if (temp == null) {
				temp = new HashMap<String, ArrayList<SpitslotNumJSON.ChapterSpitslot.ParagraphTucao>>();
			}
			temp.put(data.chapterId, tucao);
			L.i("add spitslots:" + data.chapterId + "->" + plist.size());
		}
		return temp;
	}

	public String getChapterProgress() {
		String text = "";
		try {
			// The chapter id is read as a zero-based index. For example, id "4" in a 120-chapter
			// list gives "5/120章". A non-numeric id leaves the text empty.
			int index = Integer.parseInt(mReadManager.getCurrentReadChapterId());
			int size = ChapterListTableManager.getChapterListSize(mBookId);

			text = (index + 1) + "/" + size + "章";
		} catch (NumberFormatException e) {
			e.printStackTrace();
		}
		return text;
	}


	/**
	 * 最后一页的滑入动画
	 */
	private Animation anim_slide_right_in;

	private void showLastPage() {
		// The layer is made visible before the animation starts, so the slide-in can be seen.
		last_page_ll.setVisibility(View.VISIBLE);
		last_page_ll.startAnimation(anim_slide_right_in);

		initLastPage(mChapter);
	}


	private void handleLongChapterBuyState(String chapterId) {
		ChapterDownloadStateEntity chapterDownloadStateEntity = cacheManager.getCacheChapter(chapterId);
		if (chapterDownloadStateEntity == null) {
			return;
		}
		//订阅返回的结果
		if (chapterDownloadStateEntity.TimeFree == 0) {
			switch (chapterDownloadStateEntity.buyFlag) {
				case -2://未订阅
					// The subscribe dialog shows only while CacheManager.isShowBugFragment is set.
					if (!CacheManager.isShowBugFragment) {
						return;
					}
					SubscribeARG.LongEntity longEntity = new SubscribeARG.LongEntity(mBook.getBookId(),
							chapterDownloadStateEntity.chapterId,
							chapterDownloadStateEntity.unitPrice,
							chapterDownloadStateEntity.leftPrice,
							chapterDownloadStateEntity.userCoin,
							mReadManager.getChapterTable(chapterId).getChapterNo().intValue(),
							chapterDownloadStateEntity.OriginalUnitPrice,
							chapterDownloadStateEntity.OriginaTotalFee,
							chapterDownloadStateEntity.OriginalRemainTotalPrice,
							chapterDownloadStateEntity.RemainTotalPrice,
							chapterDownloadStateEntity.autoSubscribe);

					showLongSubscribe(longEntity);

					break;
				case 2:
					break;
				case 4://订阅成功
					ToastUtil.showToast(this, "订阅成功 -" + chapterDownloadStateEntity.unitPrice + " 世界币");
					break;
				case 1000://vip

					boolean isLogin = AppSP.getInstance(this).getLoginUserEntity() == null ? false : true;

					if (!isLogin) {
						com.soltedex.reader.common.util.ToastUtil.showShortToast("VIP章节需要登录购买才能观看");
						// isStartLoginActivity stops the login screen from being launched again
						// for every locked VIP chapter that comes in before the user returns.
						if (!isStartLoginActivity) {
							JumpLogic.JumpToLoginActivityForResult(this);
							isStartLoginActivity = true;
						}
					}

					break;
			}
		}


	}


}
