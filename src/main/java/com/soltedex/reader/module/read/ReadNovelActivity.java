/*
 * Shows a novel chapter by chapter as paged bitmaps. A chapter is fetched from a remote endpoint
 * whenever its paragraph-id rows or its .txt file are missing; both are then stored and the file
 * is loaded into ReadManager. Loading waits until PageWidget reports its size. Each finished load
 * picks the start page, wires the widget listeners and prefetches the neighbouring chapter on a
 * worker thread. Swiping past either end of a chapter moves mNovelAttributeEntry, the shared
 * record of the current chapter, to the neighbour and reloads. Back saves the reading position
 * and, for a logged-in user, syncs the read chapter ids before finishing.
 */
package com.soltedex.reader.module.read;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.graphics.Color;
import android.os.BatteryManager;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.provider.Settings;
import android.text.TextUtils;
import android.text.format.Time;
import android.util.DisplayMetrics;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.view.animation.Animation;
import android.view.animation.TranslateAnimation;
import android.widget.Button;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.SeekBar;
import android.widget.TextView;

import com.base.util.FileUtil;
import com.base.util.LogTracker;
import com.base.util.ToastUtil;
import com.base.view.AppDialog;
import com.base.view.CircleImageView;
import com.base.view.animate.ViewAnimationUtil;
import com.soltedex.reader.R;
import com.soltedex.reader.common.util.AppSharedPreferences;
import com.soltedex.reader.constant.Constants;
import com.soltedex.reader.db.BookChapter_Table;
import com.soltedex.reader.module.common.GlobalMethods;
import com.soltedex.reader.module.person.model.entity.Personal_Info_Entity;
import com.soltedex.reader.module.read.impl.OnPageViewMultifunctionListenner;
import com.soltedex.reader.module.read.impl.OnScroolDirectionListenner;
import com.soltedex.reader.module.read.impl.ScroolDirection;
import com.soltedex.reader.module.read.impl.VolumePageTurningHandler;
import com.soltedex.reader.module.read.model.DayNightModeSubject;
import com.soltedex.reader.module.read.model.NovelAttributeEntry;
import com.soltedex.reader.module.read.model.NovelCache;
import com.soltedex.reader.module.read.model.NovelContent;
import com.soltedex.reader.module.read.model.ReadTucao;
import com.soltedex.reader.module.read.page_components.PageSmoothView2;
import com.soltedex.reader.module.read.tables.ParagraphId;
import com.soltedex.reader.module.read.tables.ReadState;
import com.soltedex.reader.module.read.util.NovelDbUtil;
import com.soltedex.reader.module.read.util.NovelFileUtil;
import com.soltedex.reader.module.read.widget.NovelBookCacheDialog;
import com.soltedex.reader.module.read.widget.NovelTuCaoDialog;
import com.soltedex.reader.module.tabmodule.bookshelf.Logic.BookShelf_MyBooks_Logic;
import com.soltedex.reader.module.tabmodule.bookshelf.model.entity.BookShelf_MyBooks_Entity;
import com.soltedex.reader.module.txz.TXZ_Login_Activity;
import com.soltedex.reader.module.widget.AppLoadingDialog;
import com.soltedex.reader.net.ImageLoader;
import com.soltedex.reader.net.NetState;
import com.soltedex.reader.net.NetWorkBroadcastReceiver;
import com.soltedex.reader.net.SyncUtil;
import com.lidroid.xutils.DbUtils;
import com.lidroid.xutils.db.sqlite.Selector;
import com.lidroid.xutils.db.sqlite.WhereBuilder;
import com.lidroid.xutils.exception.DbException;
import com.lidroid.xutils.http.RequestParams;
import com.lidroid.xutils.http.client.HttpRequest;

import java.io.File;
import java.io.Serializable;
import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Random;
import java.util.TreeSet;

/**
 * Overrides getLayoutID, initViews, initData and the loading-dialog hooks of
 * ReadNovelBaseActivity. readReadState, called from initData, reads mNovelAttributeEntry, which
 * initNovelData sets from initViews, so it needs initViews to have run first. Settings are
 * persisted through ReadSettingManager, and chapter storage goes through NovelDbUtil and
 * NovelFileUtil.
 */
public class ReadNovelActivity extends ReadNovelBaseActivity {

	/******************* 控件 **********/
	private RelativeLayout mRootRelativeLayout;
	/**
	 * Chapter title in the status area. It is set directly on the UI thread, and through
	 * UPDATE_CHAPTER_TITLE or WRITE_FILE_MSG when the change starts on a worker thread.
	 */
	private TextView mChapterName;
	/**
	 * Holds whatever string ReadManager.getCurrentPageProgress returns; refreshed after each load,
	 * page turn and text size change.
	 */
	private TextView mPageProgressTextView;
	/**
	 * Status strip whose battery and time views below are recoloured for each display style and
	 * updated by the two broadcast receivers registered in initViews.
	 */
	private RelativeLayout mStateBar;
	private ProgressBar mBatteryProgressBar;
	private FrameLayout mBatteryBgView;
	private ImageView mChargingMode;
	private TextView mTimeTextView;
	/**
	 * Page view. Its size callback, set in initAction, creates and initialises ReadManager and
	 * starts the first chapter load, so nothing is drawn before the widget has been measured.
	 */
	private PageWidget mPageWidget;
	/**
	 * Both bars stay null until initNavigationBar looks them up on the first showNavigationBar
	 * call; every other use checks for null first.
	 */
	private View mTopBarView;
	private View mBottomBarView;
	private ImageButton mGoBackImageButton;
	/**
	 * Label and icon of the day/night toggle. They exist only after initNavigationBar, and
	 * setDispalyMode writes to them without a null check.
	 */
	private TextView mDayAndNightTextView;
	private View mDayAndNightView;
	private ImageView mOrientationImageView;
	private TextView mOrientationTextView;
	/**
	 * Brightness slider, 0 to 255, matching the range setBrightness expects.
	 */
	private SeekBar mReadNovelScreenLightSeekBar;
	
	/**
	 * Follow-system-brightness toggle. Its selected state mirrors
	 * ReadSettingManager.isAutoBrightnessEnable.
	 */
	private View mSystemLight;
	private View mRaditionalAndChinese;
	private ImageView mDayAndNightImageView;
	private TextView mCurrentBatteryCapacityTextView;
	private LinearLayout mSettingRootLinearLayout;//设置View
	
	/**
	 * Text size buttons. Each one is disabled once ReadManager reports that no further step is
	 * possible in its direction.
	 */
	private View mTextSizeDecrease;
	private View mTextSizeIncrease;
	
	/**
	 * The currently selected style view among white, protect-eyes and paper. It can stay null when
	 * the saved style matches none of the three masks, so setDispalyMode null-checks it;
	 * updateModeStyleViewState does not.
	 */
	private View mModeStyleView;
	/**
	 * Parent of the three style views; setProtectModeViewEnable walks its children.
	 */
	private LinearLayout mProtectModeView;
	
	//兔槽View
	private View mTuCaoView;
	/**
	 * Comment-dialog views. They are created lazily in showTuCaoDialog together with
	 * mNovelTuCaoDialog.
	 */
	private Button mSendTuCaoView;
	private ImageView mBrushView;
	private EditText mTuCaoTextView;
	private View mTuCaoTextClearView;
	/******************* 控件 **********/
	
	private Time mTime = new Time();
	/**
	 * Sends all three HTTP requests in this screen: chapter content, chapter cache ranges and
	 * paragraph comments.
	 */
	private SyncUtil mSyncUtil = SyncUtil.getInstance();
	/**
	 * Null until PageWidget's first size change. loadNovelFile and the text size runnables check
	 * it, but many listeners call it directly because they can only fire after a load.
	 */
	private ReadManager mReadManager;
	/**
	 * Created in initData before readReadState runs its query. It also serves requestTuCao's
	 * paragraph lookup and saveReadState.
	 */
	private DbUtils mDbUtils;
	private ReadSettingManager mReadSettingManager;
	/**
	 * Describes the neighbouring chapter last picked by cacheNextChapter or cachePreviousChapter.
	 * Each run replaces it, so writeFile takes the volume name from mCacheVolumeNames first and
	 * uses this field only as a fallback.
	 */
	private NovelAttributeEntry mCacheNovelAttributeEntry;
	/** Volume name of each chapter requested with CACHE_NOW, keyed by chapter id. */
	private final Map<String, String> mCacheVolumeNames = Collections.synchronizedMap(new HashMap<String, String>());
	/**
	 * Book entity passed in from the directory screen. Its isInBookShelf flag decides whether a
	 * cache request first adds the book to the shelf.
	 */
	private BookShelf_MyBooks_Entity mBookShelf_MyBooks_Entity;
	/**
	 * Chapter list of the book in reading order. bookCache turns index positions into the 1-based
	 * chapter ordinals sent in cache requests.
	 */
	private List<BookChapter_Table> mBookChapter;
	/** 缓存小说对话框 */
	private NovelBookCacheDialog mNovelBookCacheDialog;
	/**
	 * Options of the cache dialog. Each tag holds a String[] of the first and last ordinal to
	 * request, or null when nothing is left to cache.
	 */
	private TextView next50TV;
	private TextView nextAllTV;
	private TextView allTV;
	/** 当前小说上下文信息实体 */
	private NovelAttributeEntry mNovelAttributeEntry;

	/** 写入小说到本地 */
	private final int WRITE_FILE_MSG = 1;
	/** 显示阅读状态保存dialog */
	private final int SHOW_READ_STATE_DIALOG_MSG = 2;
	/**
	 * Message codes 1 to 5 are this activity's own. 2003, -1001 and -1002 in the handler are the
	 * outcomes of the bookshelf add request that receives mHandler in addToBookshelf.
	 */
	private final int DISMISSED_READ_STATE_DIALOG_MSG = 3;
	/** toast提示 */
	private final int SHOW_TOAST = 4;
	private final int UPDATE_CHAPTER_TITLE = 5;
	
	/**
	 * Comment rows built by showTuCaoViews: at most four lists, each drawn as one horizontally
	 * scrolling row.
	 */
	private ArrayList<ArrayList<ReadTucao.TuCao>> mTuCaoList;
	
	/**
	 * Default-constructed Handler, bound to the looper of the thread that builds the activity,
	 * which is the main thread. Worker threads send messages here to touch views, and writeFile
	 * posts its storage work here too.
	 */
	private Handler mHandler = new Handler() {
		public void handleMessage(android.os.Message msg) {
			switch (msg.what) {
			// arg1 carries the cache flag from requestNovelContent. The title is taken from
			// mNovelAttributeEntry, which the caller has already moved to the requested chapter.
			case WRITE_FILE_MSG:
				Object obj = msg.obj;
				if (obj != null && obj instanceof NovelContent.Content) {
					mChapterName.setText(mNovelAttributeEntry.getChapterName());
					writeFile((NovelContent.Content) obj, msg.arg1);
				}
				break;
			// The add succeeded, so the cache dialog opens directly without a second shelf check.
			case 2003://已加入书架
				mBookShelf_MyBooks_Entity.isInBookShelf=true;
				dismissAppLoadingDialog();
				bookCache();
				break;
			// No break: a server error is logged and then handled exactly like a network failure.
			case -1002://书架接口返回错误
				LogTracker.traceE("书架接口返回错误");
			case -1001://网络连接异常
				// Resets the flag that addToBookshelf set before sending, so the next cache tap
				// tries the add again.
				mBookShelf_MyBooks_Entity.isInBookShelf=false;
				dismissAppLoadingDialog();
				ToastUtil.showToast(ReadNovelActivity.this, "网络连接异常或超时，请稍后再试！");
				break;
			case SHOW_READ_STATE_DIALOG_MSG:
				showNovelStateSaveDialog();
				break;
			case DISMISSED_READ_STATE_DIALOG_MSG:
				dismissNovelStateSaveDialog();
				break;
			case SHOW_TOAST: 
				Object toast = msg.obj;
				if(toast != null && toast instanceof String){
					ToastUtil.showToast(ReadNovelActivity.this, (String) toast);
				}
				break;
			case UPDATE_CHAPTER_TITLE:
				Object title = msg.obj;
				if(title != null && title instanceof String){
					mChapterName.setText((String) title);
				}
				break;
			}
		};
	};

	/**
	 * Cache flag passed as arg1, not a message code; it shares the value 1 with WRITE_FILE_MSG
	 * only by coincidence.
	 */
	private final int CACHE_NOW = 1;
	
	/**
	 * Request code of the login screen started from the cache button; onActivityResult checks it.
	 */
	private final int LOGIN_REQUEST_CODE = 11;
	
	/**
	 * Saved reading position of this book, taken from the intent entry or from the database in
	 * readReadState. Null means no row exists, so saveReadState inserts instead of updating.
	 */
	private ReadState mReadState;

	/**加载完成后是否跳到最后一页*/
	private boolean isSetLastPage;

	/**已阅读的章节id*/
	private TreeSet<String> mChapterIdSet = new TreeSet<String>();
	/**是否是从目录中启动*/
	private boolean isFromDirectory;
	/**是否正在写入缓存章节*/
	private boolean isWritingCacheNovelData;
	private boolean isLocalFileEnable;
	/**
	 * True while a volume-key page turn is in progress. onKeyDown sets it, and the widget's
	 * VolumePageTurningHandler writes it back through pageTurningFinish.
	 */
	private boolean isVolumePageTurning;
	private boolean isNightMode;
	/**
	 * Loader for the comment avatars, fetched each time comment rows are built.
	 */
	private ImageLoader mImageLoader;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		// Applies the saved manual brightness and screen orientation before super.onCreate. A
		// stored value of -1 means no brightness has been saved, and the window is left as it is.
		if (mReadSettingManager == null) {
			mReadSettingManager = ReadSettingManager.getInstance(this);
			if (!mReadSettingManager.isAutoBrightnessEnable()) {
				int readScrrenLight = mReadSettingManager.readScrrenLight();
				if (readScrrenLight != -1) {
					setBrightness(readScrrenLight);
				}
			}
		}
		// 旋转屏幕方向
		setRequestedOrientation(mReadSettingManager.getScreenOrientation());
		// initViews assigns mReadSettingManager again from the same getInstance call; the value
		// set here is only needed for the two settings above.
		super.onCreate(savedInstanceState);
	}

	@Override
	protected void initViews() {
		// Binds the status views, colours them and reads the intent. ReadManager does not exist
		// yet; it is built later in the widget's size callback.
		mRootRelativeLayout = (RelativeLayout) findViewById(R.id.Root);
		mChapterName = (TextView) findViewById(R.id.ChapterName);
		mPageWidget = (PageWidget) findViewById(R.id.ReadView);
		
		mStateBar = (RelativeLayout) findViewById(R.id.StateBar);
		mBatteryProgressBar = (ProgressBar) findViewById(R.id.batteryProgressBar);
		mCurrentBatteryCapacityTextView = (TextView) findViewById(R.id.currentBatteryCapacity);
		mChargingMode = (ImageView) findViewById(R.id.ChargingMode);
		mBatteryBgView = (FrameLayout) findViewById(R.id.batteryBgView);
		mTimeTextView = (TextView) findViewById(R.id.currentTime);
		mPageProgressTextView = (TextView) findViewById(R.id.pageProgress);

		// Must be set before initViewDisplay, which reads the night flag, day style and brightness
		// from it.
		mReadSettingManager = ReadSettingManager.getInstance(this);
		// 初始化View显示
		initViewDisplay();
		// 初始化小说数据
		initNovelData();
		// 注册电池变化监听
		registerBatteryChangedReceiver();
		// Receivers stay registered until onDestroy unregisters both.
		registerTimeChangedReceiver();
	}

	@Override
	protected void initData() {
		// The database handle has to exist before readReadState queries ReadState rows.
		mDbUtils = DbUtils.create(this);
		// 读取小说状态
		readReadState();
		// 初始化阅读设置
		mReadSettingManager = ReadSettingManager.getInstance(this);
		// 初始化读书时间
		updateTimeText();
		// Registers the size callback last, so the read state and text settings are in place when
		// the first load starts.
		initAction();
	}

	
	private void initViewDisplay() {
		// Colours the status strip from the saved style. Styles are tested as bit masks in the
		// order 5, 9, 17: style 9 gives 9 & 5 = 1, not 5, so it falls to the protect-eyes branch.
		// An unset style of -1 has all bits set, so it matches 5 and gets the white colours.
		final int dayModeStyle = mReadSettingManager.getDayStyle();
		int[] colors = null;
		int progressDrawableResId = -1;
		int batteryBgResId = -1;
		int chargingMode = -1;
		// 夜间模式
		if (mReadSettingManager.isNightMode()) {
			colors = getResources().getIntArray(R.array.readPageNightColor);
			progressDrawableResId = R.drawable.drawable_read_novel_battery_progress_night_bg;
			batteryBgResId = R.drawable.img_read_novel_battery_night;
			chargingMode = R.drawable.img_read_novel_battery_night_charging;
		} else {
			// 日间模式
			if ((dayModeStyle & 5) == 5) {
				colors = getResources().getIntArray(R.array.readPageWhiteColor);
				progressDrawableResId = R.drawable.drawable_read_novel_battery_progress_day_bg;
				batteryBgResId = R.drawable.img_read_novel_battery_day;
				chargingMode = R.drawable.img_read_novel_battery_day_charging;
			} else if ((dayModeStyle & 9) == 9) {
				colors = getResources().getIntArray( R.array.readPageProtectEyesColor );
				progressDrawableResId = R.drawable.drawable_read_novel_battery_progress_protect_eyes_bg;
				batteryBgResId = R.drawable.img_read_novel_battery_protect_eyes;
				chargingMode = R.drawable.img_read_novel_battery_protect_eyes_charging;
			} else if ((dayModeStyle & 17) == 17) {
				colors = getResources().getIntArray( R.array.readPagePaperColor );
				progressDrawableResId = R.drawable.drawable_read_novel_battery_progress_paper_bg;
				batteryBgResId = R.drawable.img_read_novel_battery_paper;
				chargingMode = R.drawable.img_read_novel_battery_paper_charging;
			}
		}

		// The colour array must hold exactly two entries, the title colour and then the shared
		// colour for time, progress and battery text; any other length leaves the text colours
		// unchanged.
		if (colors != null && colors.length == 2) {
			//章节名
			mChapterName.setTextColor(colors[0]);
			//时间
			mTimeTextView.setTextColor(colors[1]);
			//n/n
			mPageProgressTextView.setTextColor(colors[1]);
			//电池容量文本
			mCurrentBatteryCapacityTextView.setTextColor(colors[1]);
		}
		// 电池背景色
		if (batteryBgResId != -1) {
			mBatteryBgView.setBackgroundResource(batteryBgResId);
		}
		// 电池进度条颜色
		if (progressDrawableResId != -1) {
			mBatteryProgressBar.setProgressDrawable(getResources().getDrawable(progressDrawableResId));
		}
		// 充电模式
		if (chargingMode != -1) {
			mChargingMode.setImageResource(chargingMode);
		}

		// 屏幕亮度
		if (!mReadSettingManager.isAutoBrightnessEnable()) {
			// The slider value is applied only when follow-system is off and a value has been
			// saved.
			int readScrrenLight = mReadSettingManager.readScrrenLight();
			if (readScrrenLight != -1) {
				setBrightness(readScrrenLight);
			}
		}
	}

	/**初始化小说属性*/
	private void initNovelData() {
		// Reads the chapter entry, the book entity and the directory flag from the intent. A
		// missing or mistyped extra leaves its field null; the directory flag defaults to false.
		Intent intent = getIntent();
		if (intent != null) {
			// 小说属性
			Serializable serializable = intent.getSerializableExtra("NovelAttributeEntry");
			if (serializable != null && serializable instanceof NovelAttributeEntry) {
				mNovelAttributeEntry = (NovelAttributeEntry) serializable;
				// Records whether the chapter file already exists on disk. Loading does not use
				// this flag; changeFinish checks the paragraph rows and the file itself.
				isLocalFileEnable = checkLocalFileEnable(mNovelAttributeEntry.getBookName(), mNovelAttributeEntry.getVolumeName(),
						mNovelAttributeEntry.getChapterId());
			}
			
			//由目录跳转来的阅读界面传过来的实体
			Serializable serializable1 = intent.getSerializableExtra("BOOKSHELF_VOLUME_ARGUMENT_MYBOOKENTITY");
			if(serializable1 != null && serializable1 instanceof BookShelf_MyBooks_Entity){
				mBookShelf_MyBooks_Entity = (BookShelf_MyBooks_Entity) serializable1;
				mBookChapter = mBookShelf_MyBooks_Entity.bookChapter;
			}
			
			isFromDirectory = intent.getBooleanExtra("BOOKSHELF_ISFROM_VOLUME", false);
		}
	}

	private boolean checkLocalFileEnable(String bookName, String volumeName, String chapterId) {
		// Looks up the stored chapter file by book, volume and chapter id.
		return NovelFileUtil.checkFileExists(bookName, volumeName, chapterId);
	}

	/**
	 * Fetches one chapter by book and chapter id. cacheNowFlag is passed through unchanged to
	 * writeFile in the message's arg1, so the same request serves both showing a chapter and
	 * silently caching a neighbour.
	 */
	private void requestNovelContent(String bookId, String chapterId, final int cacheNowFlag) {
		RequestParams requestParams = new RequestParams(HttpRequest.HttpMethod.GET);
		//书ID
		requestParams.addQueryStringParameter("bookId", bookId);
		//章节ID
		requestParams.addQueryStringParameter("chapterId", chapterId);
		requestParams.addQueryStringParameter("need", "1");
		mSyncUtil.send("http://api.novelreader.example/androidbook/readbook", NovelContent.class, requestParams,
				new SyncUtil.TaskCallBack<NovelContent>() {
					@Override
					public void onStart() {
					}

					@Override
					public void onSuccess(NovelContent t) {
						// A usable response is handed to the main thread as WRITE_FILE_MSG with
						// the content in obj. The save dialog is dismissed whether the check
						// passes or not.
						if (t != null && t.code == 1  && t.data != null && t.data.chapters != null && 
								t.data.chapters.chapterContents != null && t.data.chapters.chapterContents.isEmpty()) {
								Message message = mHandler.obtainMessage(WRITE_FILE_MSG);
								message.obj = t.data;
								message.arg1 = cacheNowFlag;
								mHandler.sendMessage(message);
						}
						// Also dismissed in onFailure, so the dialog shown in changeFinish never
						// stays open after a request ends.
						dismissNovelStateSaveDialog();
					}

					@Override
					public void onFailure(NetState netState) {
						dismissNovelStateSaveDialog();
					}
				});
	}

	/**
	 * Does nothing before ReadManager exists. The load callback is attached on every call because
	 * load ends in mOnLoadCallBack.loadFinish, which sets up the page widget.
	 */
	private void loadNovelFile(String path) {
		if (mReadManager != null) {
			mReadManager.setNovelFile(path);
			mReadManager.setOnLoadCallBack(mOnLoadCallBack);
			mReadManager.load();
		}
	}

	/**
	 * 当前文件名称为id<br>
	 * 若{@code cacheNowFlag}=1，则写入缓存文件，否则写入当前章节文件
	 * @param content
	 * @param cacheNowFlag
	 *            是否是缓存小说数据，1:是，0:否
	 */
	private synchronized void writeFile(final NovelContent.Content content, final int cacheNowFlag) {
		// Runs on the handler's main thread, after any work already queued. Both the database rows
		// and the text file are written there, and it is the same thread that then loads the
		// current chapter.
		mHandler.post(new Runnable() {
			@Override
			public void run() {
				//写入数据库
				NovelContent.Content.Chapter chapters = content.chapters;
				NovelContent.Content.Chapter.ChapterContent chapterContent = chapters.chapterContents;
				ArrayList<String> sectionIds = chapterContent.sectionIds;
				
				// cacheNowFlag 1 (CACHE_NOW) stores a neighbouring chapter under
				// the volume recorded for its chapter id without showing it. Any other value writes the current
				// chapter and then loads it.
				if( CACHE_NOW != cacheNowFlag ){
					// Directory layout is NOVELS_FOLDER/bookName/volumeName/, with one
					// chapterId.txt per chapter. For book B, volume V and chapter 7 the loaded
					// file is NOVELS_FOLDER + "B/V/7.txt".
					String novelFilePath = Constants.NOVELS_FOLDER + mNovelAttributeEntry.getBookName() + File.separator + mNovelAttributeEntry.getVolumeName();
					File makeDirFile = FileUtil.makeDirFile(novelFilePath);
					if (makeDirFile != null ) {
						LogTracker.traceE("开始写入当前数据");
						// Paragraph ids go to the database before the text is written. Readers
						// treat a chapter as present only when both exist, so a chapter missing
						// either part is fetched again.
						boolean writeParagraphTable = NovelDbUtil.writeParagraphTable(mNovelAttributeEntry.getBookName(), mNovelAttributeEntry.getVolumeName(),content.chapters.chapterId , sectionIds );
						LogTracker.traceE("写入数据库成功:" + writeParagraphTable);
						
						boolean writeNovelFile = NovelFileUtil.writeNovelFile(mNovelAttributeEntry.getBookName(), mNovelAttributeEntry.getVolumeName(), content.chapters.chapterId , content.chapters.chapterContents.sections );
						LogTracker.traceE("写入记事本成功:" + writeNovelFile);
						
						// The file name comes from mNovelAttributeEntry's chapter id, which the
						// callers set to the requested chapter before sending the request.
						loadNovelFile(novelFilePath + File.separator + mNovelAttributeEntry.getChapterId() + ".txt");
					}
				}else{
					LogTracker.traceE("开始写入缓存");
					// The map entry was written when this chapter was chosen for caching. It keeps
					// the chapter in its own volume even if a later cache run has already replaced
					// mCacheNovelAttributeEntry.
					String cacheVolumeName = mCacheVolumeNames.get(content.chapters.chapterId);
					if (cacheVolumeName == null) {
						cacheVolumeName = mCacheNovelAttributeEntry.getVolumeName();
					}
					String tempUserCacheRead = Constants.NOVELS_FOLDER + mCacheNovelAttributeEntry.getBookName() + File.separator + cacheVolumeName;
					File makeDirFile = FileUtil.makeDirFile(tempUserCacheRead);
					if (makeDirFile != null ) {
						String bookName = mCacheNovelAttributeEntry.getBookName();
						String volumeName = cacheVolumeName;
						String chapterId = content.chapters.chapterId;
						
						boolean writeParagraphTable = NovelDbUtil.writeParagraphTable(bookName,volumeName,chapterId , sectionIds );
						LogTracker.traceE("缓存章节写入数据库成功:" + writeParagraphTable);
						
						boolean writeNovelFile = NovelFileUtil.writeNovelFile(mCacheNovelAttributeEntry.getBookName(), volumeName, content.chapters.chapterId , content.chapters.chapterContents.sections );
						LogTracker.traceE("缓存章节写入记事本成功:" + writeNovelFile);
					}
				}
				// Sent as a message rather than a direct call so the dismissal runs after this
				// runnable has finished.
				mHandler.sendEmptyMessage(DISMISSED_READ_STATE_DIALOG_MSG);
			}
		});
	}
	
	/**
	 * Looks up the chapter after the current one on a worker thread and fetches it with CACHE_NOW
	 * unless both its paragraph rows and its file are present. It returns early when the book,
	 * volume or chapter id is null, because GlobalMethods.getNextChapter needs all three.
	 */
	private void cacheNextChapter() {
		new Thread(new Runnable() {
			@Override
			public void run() {
				LogTracker.traceI("缓存下一章线程开始");
				BookChapter_Table bookChapTable = new BookChapter_Table();
				bookChapTable.BookId = mNovelAttributeEntry.getBookId();
				bookChapTable.VolumeId = mNovelAttributeEntry.getVolumeId();//volume id
				bookChapTable.ChapterId = mNovelAttributeEntry.getChapterId();//current chapter
				
				if( bookChapTable == null || bookChapTable.BookId == null || bookChapTable.VolumeId == null 
						|| bookChapTable.ChapterId == null){
					return;
				}
				
				// Null means the current chapter is the last one, and nothing is cached.
				BookChapter_Table nextChapter = GlobalMethods.getNextChapter(ReadNovelActivity.this, bookChapTable );
				if( nextChapter != null ){
					// Recorded before the request is sent so that writeFile can always find the
					// volume for this chapter id when the response arrives.
					mCacheVolumeNames.put(nextChapter.ChapterId, nextChapter.VolumeName);
					mCacheNovelAttributeEntry = new NovelAttributeEntry();
					//book name
					mCacheNovelAttributeEntry.setBookName(mNovelAttributeEntry.getBookName());
					
					//下一章卷名
					mCacheNovelAttributeEntry.setVolumeName(nextChapter.VolumeName);
					//下一章id
					mCacheNovelAttributeEntry.setChapterId(nextChapter.ChapterId);
					//下一章名
					mCacheNovelAttributeEntry.setChapterName(nextChapter.Title);
					//下一章卷id
					mCacheNovelAttributeEntry.setVolumeId(nextChapter.VolumeId);
					
					// Presence check for the cached copy. The book name is copied from the current
					// entry, because the neighbour row supplies only the volume, id, title and
					// volume id.
					boolean existParagraphIds = NovelDbUtil.isExistParagraphIds(mCacheNovelAttributeEntry.getBookName(), mCacheNovelAttributeEntry.getVolumeName(), mCacheNovelAttributeEntry.getChapterId());
					String novelFilePath = Constants.NOVELS_FOLDER + mCacheNovelAttributeEntry.getBookName() + File.separator + mCacheNovelAttributeEntry.getVolumeName() + File.separator + mCacheNovelAttributeEntry.getChapterId() + ".txt";
					File file = new File(novelFilePath);
					// Paragraph ids and the .txt file are kept together. If either is missing,
					// both are removed and the chapter is fetched again with CACHE_NOW, so it is
					// stored under its own volume and not shown.
					if ( !existParagraphIds || !file.exists() ) {
						NovelDbUtil.deleteParagraphId(mCacheNovelAttributeEntry.getBookName(), mCacheNovelAttributeEntry.getVolumeName(), mCacheNovelAttributeEntry.getChapterId() );
						if (file.exists()) {
							file.delete();
						}
						LogTracker.traceI("请求缓存内容");
						requestNovelContent(mNovelAttributeEntry.getBookId(), mCacheNovelAttributeEntry.getChapterId(), CACHE_NOW);
					} else {
						LogTracker.traceI("缓存内容已经存在");
					}
				}else{
					LogTracker.traceI("没有可以缓存的章节了");
				}
			}
		}).start();
	}

	/**
	 * Mirror of cacheNextChapter for the chapter before the current one. loadFinish calls it after
	 * a backward move into a chapter, and cacheNextChapter after every other load.
	 */
	private void cachePreviousChapter() {
		new Thread(new Runnable() {
			@Override
			public void run() {
				LogTracker.traceI("缓存下一章线程开始");
				BookChapter_Table bookChapTable = new BookChapter_Table();
				bookChapTable.BookId = mNovelAttributeEntry.getBookId();
				bookChapTable.VolumeId = mNovelAttributeEntry.getVolumeId();//volume id
				bookChapTable.ChapterId = mNovelAttributeEntry.getChapterId();//current chapter
				
				if( bookChapTable == null || bookChapTable.BookId == null || bookChapTable.VolumeId == null 
						|| bookChapTable.ChapterId == null){
					return;
				}
				
				// Null means the current chapter is the first one.
				BookChapter_Table nextChapter = GlobalMethods.getPreviewChapter(ReadNovelActivity.this, bookChapTable);
				if( nextChapter != null ){
					mCacheVolumeNames.put(nextChapter.ChapterId, nextChapter.VolumeName);
					mCacheNovelAttributeEntry = new NovelAttributeEntry();
					//book name
					mCacheNovelAttributeEntry.setBookName(mNovelAttributeEntry.getBookName());
					
					//上一章卷名
					mCacheNovelAttributeEntry.setVolumeName(nextChapter.VolumeName);
					//上一章id
					mCacheNovelAttributeEntry.setChapterId(nextChapter.ChapterId);
					//上一章名
					mCacheNovelAttributeEntry.setChapterName(nextChapter.Title);
					//上一章卷id
					mCacheNovelAttributeEntry.setVolumeId(nextChapter.VolumeId);
					
					boolean existParagraphIds = NovelDbUtil.isExistParagraphIds(mCacheNovelAttributeEntry.getBookName(), mCacheNovelAttributeEntry.getVolumeName(), mCacheNovelAttributeEntry.getChapterId());
					String novelFilePath = Constants.NOVELS_FOLDER + mCacheNovelAttributeEntry.getBookName() + File.separator + mCacheNovelAttributeEntry.getVolumeName() + File.separator + mCacheNovelAttributeEntry.getChapterId() + ".txt";
					File file = new File(novelFilePath);
					// The same rule as for the next chapter: a half-stored chapter is wiped and
					// requested again with CACHE_NOW.
					if ( !existParagraphIds || !file.exists() ) {
						NovelDbUtil.deleteParagraphId(mCacheNovelAttributeEntry.getBookName(), mCacheNovelAttributeEntry.getVolumeName(), mCacheNovelAttributeEntry.getChapterId() );
						if (file.exists()) {
							file.delete();
						}
						LogTracker.traceI("请求缓存内容");
						requestNovelContent(mNovelAttributeEntry.getBookId(), mCacheNovelAttributeEntry.getChapterId(), CACHE_NOW);
					} else {
						LogTracker.traceI("缓存内容已经存在");
					}
				}else{
					LogTracker.traceI("没有可以缓存的章节了");
				}
			}
		}).start();
	}

	
	@Override
	protected int getLayoutID() {
		return R.layout.activity_read_novel;
	}

	private void initAction() {
		// The only listener set here. All loading starts from its callback.
		mPageWidget.setSizeChangeListener(mSizeChangeListener);
	}

	 private PageWidget.SizeChangeListener mSizeChangeListener = new PageWidget.SizeChangeListener() {
	 
	 @Override
	 public void changeFinish(int w, int h) {
		 // Creates ReadManager with the widget's measured width and height and the saved text size
		 // and script. It then shows the save dialog, which stays up until the load or the request
		 // ends.
		 mReadManager = ReadManager.getInstance(ReadNovelActivity.this);
		 mReadManager.setCurrentReadTextSize(mReadSettingManager.getCurrentReadTextSize());
		 mReadManager.setLanguageStyle(mReadSettingManager.getLanguageStyle());
		 mReadManager.setSize(w, h);
		 mReadManager.init();
		 // Dismissed by loadFinish through DISMISSED_READ_STATE_DIALOG_MSG, or by
		 // requestNovelContent's callbacks.
		 showNovelStateSaveDialog();
		 //验证paragraph id
		 boolean existParagraphIds = NovelDbUtil.isExistParagraphIds(mNovelAttributeEntry.getBookName(), mNovelAttributeEntry.getVolumeName(), mNovelAttributeEntry.getChapterId());
		 String path = Constants.NOVELS_FOLDER+mNovelAttributeEntry.getBookName()+File.separator+mNovelAttributeEntry.getVolumeName()+File.separator+mNovelAttributeEntry.getChapterId()+".txt";
		
		 // Flag 0 makes a fetched chapter load and show once it is written.
		 loadNovel(existParagraphIds, new File(path), 0);
	 }
	 };
	 /**
	  * Loads the stored chapter when both its paragraph rows and its file exist. Otherwise it
	  * deletes whichever part is left and requests the chapter with cacheNowFlag. Callers run it
	  * on worker threads as well as on the main thread.
	  */
	 private void loadNovel(boolean existParagraphIds,File file,int cacheNowFlag){
		 if( existParagraphIds && file.exists()){
			 // The title goes through the handler because this method may run on a worker thread,
			 // where views must not be touched.
			 Message message = mHandler.obtainMessage(UPDATE_CHAPTER_TITLE);
			 message.obj=mNovelAttributeEntry.getChapterName();
			mHandler.sendMessage(message);
			loadNovelFile(file.getAbsolutePath());
		 }else{
			 // Removes stale paragraph rows, so the rows written for the fetched copy are the only
			 // ones for this chapter.
			 NovelDbUtil.deleteParagraphId(mNovelAttributeEntry.getBookName(), mNovelAttributeEntry.getVolumeName(), mNovelAttributeEntry.getChapterId());
			 if(file.exists()){
				 file.delete();
			 }
			 requestNovelContent(mNovelAttributeEntry.getBookId(), mNovelAttributeEntry.getChapterId(), cacheNowFlag);
		 }
	 }
	 
	 /**
	  * Clears the paragraph highlight, redraws the next and then the current page bitmap, and
	  * repaints the widget.
	  */
	 private void cancleSelected() {
		 mReadManager.setSelectedParagraph(false);
	 	mReadManager.drawNextPage();
	 	mReadManager.drawCurrentPage();
	 	mPageWidget.invalidate();
	 }
	 
	 /**
	  * -1 means no paragraph was found under the press, so no toast is shown.
	  */
	 private void selectedFinish(int line) {
		 if (line != -1) {
			 ToastUtil.showToast(this, "所选段号" + line);
		 }
	 }
	 
	 
	 /** 小说加载监听 */
	 private ReadManager.OnLoadCallBack mOnLoadCallBack = new ReadManager.OnLoadCallBack() {

		@Override
		public void loadStart() {
		}
		
		@Override
		public void loadFinish() {
			// isSetLastPage is set only when a backward swipe found the previous chapter stored
			// locally. That load opens on the chapter's last page and prefetches further back; it
			// is cleared here so later loads start normally.
			if(isSetLastPage){
				// 设置为上一页状态
				isSetLastPage = false;
				mReadManager.setCurrentPageNumber(mReadManager.getLastPageNumber());
				cachePreviousChapter();
			}else{
				//设置为当前页状态或者第一页
				mReadManager.setCurrentPageNumber(mReadState != null ? mReadState.page : 1);
				// Any other load opens on the saved page, or page 1 when there is no read state,
				// and prefetches the following chapter.
				cacheNextChapter();
			}
			
			// Colours are reapplied and a new PageSmoothView2 is set on every load; the listeners
			// below are set again each time too.
			initDispalyMode();
			mPageWidget.setPageView(new PageSmoothView2(ReadNovelActivity.this));
			
			mPageWidget.setVolumePageTurningHandler(mVolumePageTurningHandler);
			mPageWidget.setOnScroolDirectionListenner(mOnScroolDirectionListenner);
			mPageWidget.setOnPageViewMultifunctionListenner(mOnPageViewMultifunctionListenner);
			// 设置当前页和下页
			mPageWidget.setBitmaps(mReadManager.getCurrentBitmap(), mReadManager.getNextBitmap());
			// postInvalidate is used because the load may finish off the main thread.
			mPageWidget.postInvalidate();
			// 更新页数状态
			updateCurrentPageProgress(mReadManager.getCurrentPageProgress());
			// Closes the save dialog opened in changeFinish or before a chapter request.
			mHandler.sendEmptyMessage(DISMISSED_READ_STATE_DIALOG_MSG);
			//记录已阅读章节信息
			synchronized (mChapterIdSet) {
				// Records the chapter for the read-record sync in saveState. The set is locked
				// because the swipe threads also add to it.
				mChapterIdSet.add(mNovelAttributeEntry.getChapterId());
			}
		}

	};
	    
	private OnPageViewMultifunctionListenner mOnPageViewMultifunctionListenner = new OnPageViewMultifunctionListenner() {
		// Tap area code of the middle region, which toggles the navigation bars.
		private int middle = 2;
		@Override
		public void onSingleTapConfirmed(int area) {
			// While a paragraph is highlighted, any tap only clears the highlight; with nothing
			// highlighted, only a middle tap does anything.
			if (mReadManager.isSelectedParagraph()) {
				cancleSelected();
			} else {
				if (area == middle) {
					// 显示导航栏
					showNavigationBar();
				} else {
					if (mReadManager.isSelectedParagraph()) {
						cancleSelected();
						return;
					}
				}
			}
		}

		@Override
		public void onLongPress(MotionEvent e) {
			// Selects the paragraph at the press's Y coordinate, redraws only the current page,
			// then shows the paragraph's line number and requests its comments.
			mReadManager.setSelectedParagraph(true);
			mReadManager.selectedParagraph((int) e.getY());
			mReadManager.drawCurrentPage();
			mPageWidget.invalidate();
			// The same line number is used both as the paragraph position in the database lookup
			// and as the sectionId sent in requestTuCao.
			int selectedParagraphLineNumber = mReadManager.getSelectedParagraphLineNumber();
			selectedFinish(selectedParagraphLineNumber);
			// 显示兔槽
			requestTuCao(selectedParagraphLineNumber);
		}
	};
	    
    /** 滚动方向 监听 */
	private OnScroolDirectionListenner mOnScroolDirectionListenner = new OnScroolDirectionListenner() {
		@Override
		public void scroolDirection(ScroolDirection scroolDirection) {
				// LEFT turns back a page and RIGHT turns forward. Before turning, the highlight is
				// cleared and open bars are hidden, and the current page bitmap is redrawn. isDraw
				// ends up true only when a neighbouring page exists inside the chapter; then the
				// next bitmap and the progress text are refreshed.
				boolean isDraw = false;
				// 滑动前清空选中的段落
				if (mReadManager.isSelectedParagraph()) {
					mReadManager.setSelectedParagraph(false);
				}
				// 若导航栏显示，则滑动前隐藏
				if (mTopBarView != null) {
					// showNavigationBar toggles, so calling it while the top bar is visible hides
					// both bars.
					if (mTopBarView.getVisibility() == View.VISIBLE) {
						showNavigationBar();
					}
				}
				// 先清空缓存中的上下页
				mReadManager.drawCurrentPage();
				// drawCurrentPage runs before the turn so that the stored page bitmaps start from
				// the page shown before the swipe.
				if (scroolDirection == ScroolDirection.LEFT) {
					mReadManager.prePage();
					// On the first page there is no earlier page in this chapter, so the widget is
					// told not to show two pages and the previous chapter is loaded instead.
					isDraw = !mReadManager.isFirstPage();
					mPageWidget.setShowTwoPages(isDraw);
					// 判断是否到了第一页，若到了第一页，则加载上一章，否则加载缓存，让其滑动时显示缓存页
					if (mReadManager.isFirstPage()) {
						// Built from the current entry only as a lookup key for GlobalMethods. The
						// null check returns before any thread starts when an id is missing.
						BookChapter_Table bookChapTable = new BookChapter_Table();
						bookChapTable.BookId = mNovelAttributeEntry.getBookId();
						bookChapTable.VolumeId = mNovelAttributeEntry.getVolumeId();//volume id
						bookChapTable.ChapterId = mNovelAttributeEntry.getChapterId();//current chapter
						
						// bookChapTable has just been created, so only the three id checks can end
						// the method here.
						if( bookChapTable == null || bookChapTable.BookId == null || bookChapTable.VolumeId == null 
								|| bookChapTable.ChapterId == null){
							return;
						}
						
						new Thread(new Runnable() {
							@Override
							public void run() {
								// Runs off the main thread because the lookup and the file and
								// database checks may block. Results that need views go through
								// mHandler.
								BookChapter_Table nextChapter = GlobalMethods.getPreviewChapter(ReadNovelActivity.this, bookChapTable);
								if( nextChapter != null ){
									boolean existParagraphIds = NovelDbUtil.isExistParagraphIds(mNovelAttributeEntry.getBookName(), nextChapter.VolumeName, nextChapter.ChapterId);
									String path = Constants.NOVELS_FOLDER+mNovelAttributeEntry.getBookName()+File.separator+nextChapter.VolumeName+File.separator+nextChapter.ChapterId+".txt";
									File file = new File(path);
									// Added before the load, so even a chapter that fails to
									// download counts in the read-record sync.
									synchronized (mChapterIdSet) {
										mChapterIdSet.add(nextChapter.ChapterId);
									}
									if( !existParagraphIds || !file.exists() ){
										// Without a network connection the entry stays on the
										// current chapter and only a toast is shown. With one, the
										// entry moves to the previous chapter before the request,
										// and writeFile later loads it.
										if(NetWorkBroadcastReceiver.NetWorkUtil.isNetworkConnected(getApplicationContext())){
											mNovelAttributeEntry.setVolumeName(nextChapter.VolumeName);
											mNovelAttributeEntry.setChapterId(nextChapter.ChapterId);
											mNovelAttributeEntry.setChapterName(nextChapter.Title);
											mNovelAttributeEntry.setVolumeId(nextChapter.VolumeId);
											requestNovelContent(mNovelAttributeEntry.getBookId(),nextChapter.ChapterId, 0);
										}else{
											Message message = mHandler.obtainMessage(SHOW_TOAST);
											message.obj="当前无网络！";
											mHandler.sendMessage(message);
										}
									}else{
										// Only this local branch sets isSetLastPage, so loadFinish
										// opens the locally stored previous chapter at its last
										// page.
										isSetLastPage = true;
										mNovelAttributeEntry.setVolumeName(nextChapter.VolumeName);
										mNovelAttributeEntry.setChapterId(nextChapter.ChapterId);
										mNovelAttributeEntry.setChapterName(nextChapter.Title);
										mNovelAttributeEntry.setVolumeId(nextChapter.VolumeId);
										loadNovel(existParagraphIds, file, 0);
										
									}
								}else{
									Message message = mHandler.obtainMessage(SHOW_TOAST);
									message.obj="没有前一章了";
									mHandler.sendMessage(message);
								}
							}
						}).start();
					}
				} else if (scroolDirection == ScroolDirection.RIGHT) {
					// Forward turn. Its last-page handling mirrors the backward case but always
					// starts the next chapter at page 1.
					mReadManager.nextPage();
					
					isDraw = !mReadManager.isLastPage();
					mPageWidget.setShowTwoPages(isDraw);
					// 判断是否到了最后一页，若到了最后一页，则加载下一章，否则加载缓存，让其滑动时显示缓存页
					if (mReadManager.isLastPage()) {
						// Lookup key for GlobalMethods.getNextChapter, built from the current
						// entry.
						BookChapter_Table bookChapTable = new BookChapter_Table();
						bookChapTable.BookId = mNovelAttributeEntry.getBookId();
						bookChapTable.VolumeId = mNovelAttributeEntry.getVolumeId();//volume id
						bookChapTable.ChapterId = mNovelAttributeEntry.getChapterId();//current chapter
						
						if( bookChapTable == null || bookChapTable.BookId == null || bookChapTable.VolumeId == null 
								|| bookChapTable.ChapterId == null){
							return;
						}
						
						new Thread(new Runnable() {
							@Override
							public void run() {
								BookChapter_Table nextChapter = GlobalMethods.getNextChapter(ReadNovelActivity.this, bookChapTable);
								if( nextChapter != null ){
									//是否存在paragraph id
									boolean existParagraphIds = NovelDbUtil.isExistParagraphIds(mNovelAttributeEntry.getBookName(), nextChapter.VolumeName, nextChapter.ChapterId);
									String path = Constants.NOVELS_FOLDER+mNovelAttributeEntry.getBookName()+File.separator+nextChapter.VolumeName+File.separator+nextChapter.ChapterId+".txt";
									File file = new File(path);
									synchronized (mChapterIdSet) {
										mChapterIdSet.add(nextChapter.ChapterId);
									}
									if( !existParagraphIds || !file.exists() ){
										if(NetWorkBroadcastReceiver.NetWorkUtil.isNetworkConnected(getApplicationContext())){
											// Resetting the saved page makes loadFinish, which
											// reads mReadState.page, open the downloaded chapter
											// at its first page.
											if (mReadState != null) {
												mReadState.page=1;
											}
											mNovelAttributeEntry.setVolumeName(nextChapter.VolumeName);
											mNovelAttributeEntry.setChapterId(nextChapter.ChapterId);
											mNovelAttributeEntry.setChapterName(nextChapter.Title);
											mNovelAttributeEntry.setVolumeId(nextChapter.VolumeId);
											requestNovelContent(mNovelAttributeEntry.getBookId(),nextChapter.ChapterId, 0);
										}else{
											Message message = mHandler.obtainMessage(SHOW_TOAST);
											message.obj="当前无网络！";
											mHandler.sendMessage(message);
										}
									}else{
										mNovelAttributeEntry.setVolumeName(nextChapter.VolumeName);
										mNovelAttributeEntry.setChapterId(nextChapter.ChapterId);
										mNovelAttributeEntry.setChapterName(nextChapter.Title);
										mNovelAttributeEntry.setVolumeId(nextChapter.VolumeId);
										// Both the manager's page and the saved page are set to 1
										// before loading the stored next chapter, so loadFinish
										// also lands on page 1.
										mReadManager.setCurrentPageNumber(1);
										if (mReadState != null) {
											mReadState.page=1;
										}
										loadNovel(existParagraphIds, file, 0);
									}
								}else{
									Message message = mHandler.obtainMessage(SHOW_TOAST);
									message.obj="没有下一章了";
									mHandler.sendMessage(message);
								}
							}
						}).start();
					}
				}
				// When isDraw is false the method draws nothing more; the neighbouring chapter's
				// load redraws the widget in loadFinish.
				if (isDraw) {
					mReadManager.drawNextPage();
					updateCurrentPageProgress(mReadManager.getCurrentPageProgress());
				}
		}
	};
	    
	private VolumePageTurningHandler mVolumePageTurningHandler = new VolumePageTurningHandler() {
		@Override
		public void pageTurningFinish(boolean isFinish) {
			// Reset by the widget once its turn animation reports back; until then onKeyDown
			// ignores further volume presses.
			isVolumePageTurning = isFinish;
		}
	};
	    
	 private View.OnClickListener mOnNavigationBarClickListener = new View.OnClickListener() {
		 @Override
		 public void onClick(View v) {
			 switch (v.getId()) {
				 //设置
				 case R.id.setting:{
					 showSettingView();
					 break;
				 }
				 //缓存
				 case R.id.cache:{
					 // 已经登录
					 if(AppSharedPreferences.getAppSharedPreferences(ReadNovelActivity.this).getLoginUserEntity() != null){
						 // A second cache request is refused while writeNobelCache is still
						 // storing the last one.
						 if (isWritingCacheNovelData) {
							 ToastUtil.showToast(ReadNovelActivity.this, "正在缓存");
							 return;
						 }
							
						 // A book not on the shelf is added first. The handler's 2003 case then
						 // opens the cache dialog, and a failure clears the flag again.
						 if( !mBookShelf_MyBooks_Entity.isInBookShelf ){
							 showAppLoadingDialog();
							 addToBookshelf();
							 
						 }else{
							 bookCache();
						 }
					 }else{
						 // 跳转登录
						 startActivityForResult(new Intent( ReadNovelActivity.this , TXZ_Login_Activity.class ) , LOGIN_REQUEST_CODE );
						 // Not logged in: the login screen opens, and onActivityResult continues
						 // with the shelf add when it returns RESULT_OK.
						 return;
					 }
					 break;
				 }
				 //夜间or白天
				 case R.id.dayAndNightLinearLayout:{
					 // Selected means night mode is on. Tapping while selected switches to the
					 // saved day style; otherwise style 2 switches to night.
					 boolean isSelected = v.isSelected();
					 v.setSelected(!isSelected);
					 //更改显示模式
					 int style = mReadSettingManager.getDayStyle();
	              	setDispalyMode(isSelected ? style : 2);
					 break;
				}
				 //章节分卷
				 case R.id.directory:{
					 if (mNovelAttributeEntry != null) {
						// Opens the directory for the current book entity, passing true to
						// GlobalMethods.jumpToVolumn.
						GlobalMethods.jumpToVolumn(ReadNovelActivity.this , mBookShelf_MyBooks_Entity , true);
					}
					 break;
				}
				 //横竖屏切换
				 case R.id.orientation:{
					 ToastUtil.showToast(ReadNovelActivity.this, "暂不支持横屏");
					 break;
					 
				 }
				 // Goes through onBackPressed so that leaving by the bar also saves the reading
				 // state.
				 case R.id.GoBack:{
					 onBackPressed();
					 break;
					 
				 }
				 default:{
					 break;
				 }
			 }
		 }
    };
    
    
    private View.OnClickListener mReadSettingClickListener = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
       	 switch (v.getId()) {
       	 	//跟随系统亮度
				case R.id.systemLight: {
					// 切换高亮效果
					v.setEnabled(false);
					// Disabled while switching to ignore repeat taps. The state before the tap is
					// passed on: true means follow-system was on and is now being turned off.
					boolean isSelected = v.isSelected();
					v.setSelected( !isSelected );
					autoBrightness(isSelected);
					v.setEnabled(true);
					break;
				}
				//简繁体转换
				case R.id.raditionalAndChinese: {
					// 简繁体转换
					v.setEnabled(false);
					// Selected means traditional script. The state before the tap is passed, so a
					// tap from the unselected state converts to traditional.
					boolean isSelected = v.isSelected();
					v.setSelected(!isSelected);
					changeLanguageStyle(isSelected);
					v.setEnabled(true);
					break;
				}
				//强制背景样式 - 经典白
				case R.id.protectStyleWhite:{
					// 5, 9 and 17 are the style masks for white, protect-eyes and paper that the
					// display methods test.
					updateModeStyleViewState(v,5);
					break;
				}
				//强制背景样式 - 护眼
				case R.id.protectStyleEyes:{
					updateModeStyleViewState(v ,9);
					break;
				}
				//强制背景样式 - 素纸
				case R.id.protectStylePaper:{
					updateModeStyleViewState(v ,17);
					break;
				}
				//文字大小 - 减
				case R.id.textSizeDecrease:
					// The decrease button disables itself once no further step is possible, and a
					// successful step re-enables the increase button in case it had hit its limit.
					if (mReadManager.isDecreaseTextSize()) {
						LogTracker.traceI("减小字体");
						if( !mTextSizeIncrease.isEnabled() ){
							mTextSizeIncrease.setEnabled(true);
						}
						setTextSizeDecrease();
					} else {
						if( mTextSizeDecrease.isEnabled() ){
							mTextSizeDecrease.setEnabled(false);
						}
						LogTracker.traceI("不能减小字体");
					}
					break;
				//文字大小 - 加	
				case R.id.textSizeIncrease:
					// Mirror of the decrease case for the opposite limit.
					if (mReadManager.isIncreaseTextSize()) {
						LogTracker.traceI("加大字体");
						if( !mTextSizeDecrease.isEnabled() ){
							mTextSizeDecrease.setEnabled(true);
						}
						setTextSizeIncrease();
					} else {
						if( mTextSizeIncrease.isEnabled() ){
							mTextSizeIncrease.setEnabled(false);
						}
						LogTracker.traceI("不能加大字体");
					}
					break;
				
					
				default:
					break;
			}
        }
        
        // Picks a day style. In night mode it first leaves night through setDispalyMode and
        // re-enables the style buttons. The previous style view is deselected and the tapped one
        // becomes mModeStyleView; setCurrentDisplayState then saves and applies the style.
        private void updateModeStyleViewState( View v ,final int modeStyle ){
			v.setEnabled(false);
        	
			//夜间模式时
			if( mReadSettingManager.isNightMode() ){
				// Leaving night here keeps the day/night toggle in step, since night mode hides
				// the day style choice.
				setProtectModeViewEnable(true);
				mDayAndNightView.setSelected(false);
				setDispalyMode(modeStyle);
			}
			// mModeStyleView must be set before this line; initNavigationBar assigns it whenever
			// the saved day style matches one of the three masks.
			if( mModeStyleView != v && mModeStyleView.isSelected() ){
				mModeStyleView.setSelected(false);
			}
			v.setSelected(true);
			mModeStyleView = v;
			// Saves the style and its colours, which the day branch of setDispalyMode later reads
			// back.
			setCurrentDisplayState( modeStyle );
			v.setEnabled(true);
        }
     };
     
     /**
      * Brightness slider handler. Every progress change, whether from the user or from
      * setProgress, is applied to the window immediately; the value is saved only when the drag
      * ends.
      */
     private SeekBar.OnSeekBarChangeListener mOnSeekBarChangeListener = new SeekBar.OnSeekBarChangeListener() {
		@Override
		public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
			// 调节亮度
			setBrightness(progress);
		}

		@Override
		public void onStartTrackingTouch(SeekBar seekBar) {
			// 手动改变亮度模式时
			if (mSystemLight.isSelected()) {
				// Dragging turns off follow-system both in the toggle and in the saved settings,
				// so a manual value is not overridden.
				mSystemLight.setSelected(false);
				mReadSettingManager.setAutoBrightnessEnable(false);
			}
		}

		@Override
		public void onStopTrackingTouch(SeekBar seekBar) {
			// This saved value is restored by onCreate, initViewDisplay and autoBrightness.
			mReadSettingManager.saveScreenLight(seekBar.getProgress());
		}
     };

	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		// 这里我们可以监听到音量变化，可以在这个地方作为实现翻页的关键点
		boolean flag = true;
		// While a volume turn is in progress every key, Back included, returns true and is not
		// passed on. When idle, volume down turns forward, volume up turns back, and other keys go
		// to the default handling.
		if (!isVolumePageTurning) {
			if (keyCode == KeyEvent.KEYCODE_VOLUME_DOWN) {
				mPageWidget.nextPage();
				isVolumePageTurning = true;
			} else if (keyCode == KeyEvent.KEYCODE_VOLUME_UP) {
				mPageWidget.prePage();
				isVolumePageTurning = true;
			} else {
				flag = super.onKeyDown(keyCode, event);
			}
		}

		return flag;
	}

	@Override
	public boolean onKeyUp(int keyCode, KeyEvent event) {
		boolean flag = true;
		// Volume key releases are consumed too, so the default handling does not act on them.
		if (keyCode == KeyEvent.KEYCODE_VOLUME_UP || keyCode == KeyEvent.KEYCODE_VOLUME_DOWN) {
		} else {
			flag = super.onKeyUp(keyCode, event);
		}
		return flag;
	}

	// 刚进阅读界面的显示模式
	private void initDispalyMode() {
		// Applies the saved colours when a chapter has loaded. A day style of -1 means no style
		// has been chosen yet: white colours are stored and the style is set to 5, so later tests
		// find a real mask.
		int bgColor = -1;
		int textColor = -1;
		DayNightModeSubject dayNightModeSubject = new DayNightModeSubject();
		if (mReadSettingManager.isNightMode()) {
			bgColor = Color.parseColor("#0C0C0C");
			textColor = Color.parseColor("#5A5A5A");
			dayNightModeSubject.setColorBg(bgColor);
		} else {
			int dayModeStyle = mReadSettingManager.getDayStyle();
			// Tested before the masks, because -1 has every bit set and would otherwise match the
			// first mask.
			if (dayModeStyle == -1) {
				bgColor = Color.parseColor("#E4E3E3");
				textColor = Color.parseColor("#262626");
				mReadSettingManager.setPageBgColor(bgColor);
				mReadSettingManager.setTextColor(textColor);
				mReadSettingManager.setDayStyle( 5 );
			} else if ((dayModeStyle & 5) == 5) {
				bgColor = Color.parseColor("#E4E3E3");
				textColor = Color.parseColor("#262626");
			} else if ((dayModeStyle & 9) == 9) {
				bgColor = Color.parseColor("#BFDBB9");
				textColor = Color.parseColor("#0E2F11");
			} else if ((dayModeStyle & 17) == 17) {
				bgColor = Color.parseColor("#bdb49a");
				textColor = Color.parseColor("#342B13");
			}
		}
		dayNightModeSubject.setColorBg(bgColor);
		dayNightModeSubject.setTextColor(textColor);

		// setPagerMode pushes the colours to ReadManager and redraws both page bitmaps; the root
		// layout gets the same background so the area around the page matches.
		setPagerMode(dayNightModeSubject);
		mRootRelativeLayout.setBackgroundColor(bgColor);
	}

	/**
	 * Applies and saves a day style. Only styles with bit 1 set are handled, so 2 (night) or 0
	 * changes nothing. The style, page colour and text colour are written to settings before
	 * drawing, and setDispalyMode later reads them back.
	 */
	private void setCurrentDisplayState(int dayModeStyle) {
		int bgColor = -1;
		int textColor = -1;
		int[] colors = null;
		int progressDrawableResId = -1;
		int batteryBgResId = -1;
		int chargingMode = -1;
		// 5, 9 and 17 all contain bit 1, which marks a day style; bit 2 marks night.
		if ((dayModeStyle & 1) == 1) {
			// 白色
			if ((dayModeStyle & 5) == 5) {
				bgColor = getResources().getColor(R.color.readPageWhiteBgColor);
				textColor = getResources().getColor(R.color.readPageWhiteTextColor);
				colors = getResources().getIntArray(R.array.readPageWhiteColor);
				progressDrawableResId = R.drawable.drawable_read_novel_battery_progress_day_bg;
				batteryBgResId = R.drawable.img_read_novel_battery_day;
				chargingMode = R.drawable.img_read_novel_battery_day_charging;
			} else if ((dayModeStyle & 9) == 9) {
				// 护眼
				bgColor = getResources().getColor(R.color.readPageProtectEyesBgColor);
				textColor = getResources().getColor(R.color.readPageProtectEyesTextColor);
				colors = getResources().getIntArray(R.array.readPageProtectEyesColor);
				progressDrawableResId = R.drawable.drawable_read_novel_battery_progress_protect_eyes_bg;
				batteryBgResId = R.drawable.img_read_novel_battery_protect_eyes;
				chargingMode = R.drawable.img_read_novel_battery_protect_eyes_charging;
			} else if ((dayModeStyle & 17) == 17) {
				// 素纸
				bgColor = getResources().getColor(R.color.readPagePaperBgColor);
				textColor = getResources().getColor(R.color.readPagePaperTextColor);
				colors = getResources().getIntArray(R.array.readPagePaperColor);
				progressDrawableResId = R.drawable.drawable_read_novel_battery_progress_paper_bg;
				batteryBgResId = R.drawable.img_read_novel_battery_paper;
				chargingMode = R.drawable.img_read_novel_battery_paper_charging;
			}
			// If the style has bit 1 but matches no mask, the colours stay at -1 and are still
			// saved and applied.
			mReadSettingManager.setDayStyle(dayModeStyle);
			mReadSettingManager.setPageBgColor(bgColor);
			mReadSettingManager.setTextColor(textColor);

			DayNightModeSubject dayNightModeSubject = new DayNightModeSubject();
			dayNightModeSubject.setColorBg(bgColor);
			dayNightModeSubject.setTextColor(textColor);
			setPagerMode(dayNightModeSubject);
			mRootRelativeLayout.setBackgroundColor(bgColor);

			if (colors != null && colors.length == 2) {
				mChapterName.setTextColor(colors[0]);
				mTimeTextView.setTextColor(colors[1]);
				mPageProgressTextView.setTextColor(colors[1]);
				mCurrentBatteryCapacityTextView.setTextColor(colors[1]);
			}
			if (progressDrawableResId != -1) {
				mBatteryProgressBar.setProgressDrawable(getResources().getDrawable(progressDrawableResId));
			}
			if (batteryBgResId != -1) {
				mBatteryBgView.setBackgroundResource(batteryBgResId);
			}
			if (chargingMode != -1) {
				mChargingMode.setImageResource(chargingMode);
			}
		}
	}

	/**
	 * Switches between day and night. Bit 1 selects day: the toggle and status views get day
	 * assets, and the page colours come from the values setCurrentDisplayState saved. Bit 2
	 * selects night with fixed night resources. The chosen value is stored with setNightStyle, and
	 * setCurrentDisplayState never calls that setter.
	 */
	private void setDispalyMode(int dayModeStyle) {
		int bgColor = -1;
		int textColor = -1;
		int[] colors = null;
		int progressDrawableResId = -1;
		int batteryBgResId = -1;
		int chargingMode = -1;
		DayNightModeSubject dayNightModeSubject = new DayNightModeSubject();
		// Day is tested first, so a value with both bits, such as 3, is treated as day.
		if ((dayModeStyle & 1) == 1) {
			if(mModeStyleView != null){
				mModeStyleView.setSelected(true);
			}
			
			// 白天模式
			mDayAndNightImageView.setSelected(false);
			mDayAndNightTextView.setText(R.string.night);
			if ((dayModeStyle & 5) == 5) {
				// 白色
				colors = getResources().getIntArray(R.array.readPageWhiteColor);
				progressDrawableResId = R.drawable.drawable_read_novel_battery_progress_day_bg;
				batteryBgResId = R.drawable.img_read_novel_battery_day;
				mReadSettingManager.setNightStyle( 5 );
				chargingMode = R.drawable.img_read_novel_battery_day_charging;
			} else if ((dayModeStyle & 9) == 9) {
				// 护眼
				colors = getResources().getIntArray(R.array.readPageProtectEyesColor);
				progressDrawableResId = R.drawable.drawable_read_novel_battery_progress_protect_eyes_bg;
				mReadSettingManager.setNightStyle( 9 );
				batteryBgResId = R.drawable.img_read_novel_battery_protect_eyes;
				chargingMode = R.drawable.img_read_novel_battery_protect_eyes_charging;
			} else if ((dayModeStyle & 17) == 17) {
				// 素纸
				colors = getResources().getIntArray(R.array.readPagePaperColor);
				progressDrawableResId = R.drawable.drawable_read_novel_battery_progress_paper_bg;
				batteryBgResId = R.drawable.img_read_novel_battery_paper;
				mReadSettingManager.setNightStyle( 17 );
				chargingMode = R.drawable.img_read_novel_battery_paper_charging;
			}
			// The day page colours are read from settings rather than from resources, so
			// setCurrentDisplayState must have saved them, or initDispalyMode must have saved the
			// defaults.
			bgColor = mReadSettingManager.getPageBgColor();
			textColor = mReadSettingManager.getTextColor();
		} else if ((dayModeStyle & 2) == 2) {
			// 夜间模式
			colors = getResources().getIntArray(R.array.readPageNightColor);
			// Night mode leaves the style buttons enabled but clears the highlighted style.
			setProtectModeViewEnable(true);
			if(mModeStyleView != null && mModeStyleView.isSelected()){
				mModeStyleView.setSelected(false);
			}
			
			mDayAndNightImageView.setSelected(true);
			mDayAndNightTextView.setText(R.string.day);
			bgColor = getResources().getColor(R.color.readPageNightBgColor);
			textColor = getResources().getColor(R.color.readPageNightTextColor);
			dayNightModeSubject.setColorBg(bgColor);
			// 2 is stored as the night style, and isNightMode is then read from
			// ReadSettingManager.
			mReadSettingManager.setNightStyle(2);
			progressDrawableResId = R.drawable.drawable_read_novel_battery_progress_night_bg;
			batteryBgResId = R.drawable.img_read_novel_battery_night;
			chargingMode = R.drawable.img_read_novel_battery_night_charging;
		}
		// The status text is recoloured only when the colour array has exactly two entries, as in
		// initViewDisplay.
		if (colors != null && colors.length == 2) {
			mChapterName.setTextColor(colors[0]);
			mTimeTextView.setTextColor(colors[1]);
			mPageProgressTextView.setTextColor(colors[1]);
			mCurrentBatteryCapacityTextView.setTextColor(colors[1]);
		}
		if (progressDrawableResId != -1) {
			mBatteryProgressBar.setProgressDrawable(getResources().getDrawable(progressDrawableResId));
		}

		dayNightModeSubject.setColorBg(bgColor);
		dayNightModeSubject.setTextColor(textColor);
		setPagerMode(dayNightModeSubject);
		mRootRelativeLayout.setBackgroundColor(bgColor);
		if (batteryBgResId != -1) {
			mBatteryBgView.setBackgroundResource(batteryBgResId);
		}
		if (chargingMode != -1) {
			mChargingMode.setImageResource(chargingMode);
		}
	}

	/**
	 * Hands the colours to ReadManager and redraws the current and next bitmaps. Callers run on
	 * both the main thread and worker threads.
	 */
	private void setPagerMode(DayNightModeSubject dayNightModeSubject) {
		mReadManager.setDayNightMode(dayNightModeSubject);
		mReadManager.drawCurrentPage();
		mReadManager.drawNextPage();
		// invalidate() may only be called on the UI thread; a caller on another thread leaves the
		// redraw to a later postInvalidate.
		if (Thread.currentThread().getName().equals("main")) {
			mPageWidget.invalidate();
		}
	}

	/**
	 * 调整应用内屏幕亮度
	 * 
	 * @param brightness
	 *            0~255
	 */
	public void setBrightness(int brightness) {
		// Maps 0 to 255 onto the window's 0.0 to 1.0 brightness range; 128 gives about 0.502. The
		// change affects this window only.
		WindowManager.LayoutParams lp = this.getWindow().getAttributes();
		lp.screenBrightness = (Float.valueOf(brightness)) * (1f / 255f);
		this.getWindow().setAttributes(lp);
	}

	/**
	 * 跟随系统亮度调整
	 * 
	 * @param isAutofromSystem
	 *            true 关闭跟随系统亮度 false 开启跟随系统亮度
	 */
	private void autoBrightness(boolean isAutofromSystem) {
		// true turns follow-system off: the saved manual value is restored and the system
		// brightness mode is set to manual. false sets the window brightness to -1, which lets the
		// system value apply, and turns on the system's automatic mode.
		WindowManager.LayoutParams lp = this.getWindow().getAttributes();
		// 关闭跟随系统亮度，恢复保存的亮度
		if (isAutofromSystem) {
			int readScrrenLight = mReadSettingManager.readScrrenLight();
			if (readScrrenLight != -1) {
				setBrightness(readScrrenLight);
			}
			stopAutoBrightness();
		} else {
			// 自动调节亮度
			lp.screenBrightness = -1;
			// Setting -1 removes this window's override, so the system brightness shows through.
			getWindow().setAttributes(lp);
			// 开启自动调节亮度
			startAutoBrightness();
		}
		// The saved flag is the inverse of the parameter, so after turning follow-system off the
		// setting reads false.
		mReadSettingManager.setAutoBrightnessEnable(!isAutofromSystem);
	}

	/**
	 * 停止自动调节亮度
	 */
	private void stopAutoBrightness() {
		// Writing Settings.System values requires the WRITE_SETTINGS permission. Mode 0 is manual
		// and mode 1 is automatic.
		Settings.System.putInt(ReadNovelActivity.this.getContentResolver(), Settings.System.SCREEN_BRIGHTNESS_MODE, 0);
	}

	/**
	 * 自动调节亮度
	 */
	public void startAutoBrightness() {
		Settings.System.putInt(this.getContentResolver(), Settings.System.SCREEN_BRIGHTNESS_MODE, 1);
	}

	/**
	 * ACTION_BATTERY_CHANGED is a sticky broadcast, so the receiver runs once at registration with
	 * the current battery state.
	 */
	private void registerBatteryChangedReceiver() {
		IntentFilter batteryChangedReceiverFilter = new IntentFilter();
		batteryChangedReceiverFilter.addAction(Intent.ACTION_BATTERY_CHANGED);
		registerReceiver(mBatteryChangedReceiver, batteryChangedReceiverFilter);
	}

	/**
	 * ACTION_TIME_TICK fires once a minute, which keeps the clock text current;
	 * ACTION_TIME_CHANGED covers manual clock changes.
	 */
	private void registerTimeChangedReceiver() {
		IntentFilter timeChangedReceiverFilter = new IntentFilter();
		timeChangedReceiverFilter.addAction(Intent.ACTION_TIME_CHANGED);
		timeChangedReceiverFilter.addAction(Intent.ACTION_TIME_TICK);
		registerReceiver(mTimeChangedReceiver, timeChangedReceiverFilter);
	}

	/**
	 * Converts the battery level to a percentage for the bar and text, and shows the charging icon
	 * while charging or full.
	 */
	private BroadcastReceiver mBatteryChangedReceiver = new BroadcastReceiver() {
		@Override
		public void onReceive(Context context, Intent intent) {
			// 当前电量
			int currentBatteryCapacity = intent.getIntExtra(BatteryManager.EXTRA_LEVEL, 0);
			// 总电量
			int totalBatteryCapacity = intent.getIntExtra(BatteryManager.EXTRA_SCALE, 100);
			// 充电状态
			int chargingStatus = intent.getIntExtra(BatteryManager.EXTRA_STATUS, 0);
			// Level 45 on a scale of 100 gives 45; level 9 on a scale of 10 gives 90. The scale
			// defaults to 100 when the extra is absent.
			int batteryHealth = (currentBatteryCapacity * 100) / totalBatteryCapacity;
			if (mCurrentBatteryCapacityTextView != null && mBatteryProgressBar != null) {
				// The views are updated only when the percentage has changed since the last
				// broadcast.
				if (mBatteryProgressBar.getProgress() != batteryHealth) {
					LogTracker.traceE("batteryHealth:" + batteryHealth);
					mBatteryProgressBar.setProgress(batteryHealth);
					mCurrentBatteryCapacityTextView.setText(batteryHealth + "%");
				}
			}

			// Other statuses, such as not charging, leave the icon's visibility as it is.
			switch (chargingStatus) {
			case BatteryManager.BATTERY_STATUS_CHARGING:
			case BatteryManager.BATTERY_STATUS_FULL:
				if (mChargingMode.getVisibility() == View.INVISIBLE) {
					mChargingMode.setVisibility(View.VISIBLE);
				}
				break;
			case BatteryManager.BATTERY_STATUS_DISCHARGING:
				if (mChargingMode.getVisibility() == View.VISIBLE) {
					mChargingMode.setVisibility(View.INVISIBLE);
				}
				break;
			}
		}
	};

	private BroadcastReceiver mTimeChangedReceiver = new BroadcastReceiver() {
		@Override
		public void onReceive(Context context, Intent intent) {
			String action = intent.getAction();
			// Any action from the filter refreshes the text; mTime is never null because it is
			// assigned at construction.
			if (action != null && mTime != null) {
				updateTimeText();
			}
		}
	};

	

	@Override
	protected void onDestroy() {
		// Both receivers were registered in initViews, so each is unregistered exactly once here.
		super.onDestroy();
		unregisterReceiver(mBatteryChangedReceiver);
		unregisterReceiver(mTimeChangedReceiver);
		if (mReadManager != null) {
			mReadManager.gc();
		}
	}

	// 刷新时间显示
	private void updateTimeText() {
		// Pads single digits with a leading zero: 7:05 shows as "07:05" and 14:30 as "14:30".
		mTime.setToNow();
		mTimeTextView.setText(((("" + mTime.hour).length() == 1) ? ("0" + mTime.hour) : (mTime.hour)) + ":"
				+ ((("" + mTime.minute).length() == 1) ? ("0" + mTime.minute) : (mTime.minute)));
	}

	// 更新页面进度显示
	private void updateCurrentPageProgress(String pageProgress) {
		// The text comes from ReadManager as is.
		mPageProgressTextView.setText(pageProgress);
	}

	/**
	 * 简繁体转化
	 * 
	 * @param isChange
	 *            true简体，false繁体
	 */
	private void changeLanguageStyle(boolean isChange) {
		// The choice is saved as 2 for traditional and 1 for simplified; initNavigationBar selects
		// the toggle for any value other than 1.
		if (!isChange) {
			mReadManager.changeToTraditional();
			mReadSettingManager.saveLanguageStyle(2);
		} else {
			mReadManager.changeToChinese();
			mReadSettingManager.saveLanguageStyle(1);
		}
		// Only the next page bitmap is redrawn before the repaint.
		mReadManager.drawNextPage();
		mPageWidget.invalidate();
	}

	@Override
	protected void showAppLoadingDialog() {
		// 初始化dialog
		if (mAppLoadingDialog == null) {
			// Half the screen width: 1080 pixels gives 540.
			mAppLoadingDialog = new AppLoadingDialog(this, R.style.LoadingDialog, new AppDialog.OnInitWindowAttributeCallBack() {
				@Override
				public void onInitWindow(Window window, DisplayMetrics dm) {
					WindowManager.LayoutParams lp = window.getAttributes();
					lp.width = dm.widthPixels >> 1;
					window.setAttributes(lp);
				}
			});
			isNightMode = mReadSettingManager.isNightMode();
			mAppLoadingDialog.setContentView(isNightMode ? R.layout.layout_app_night_loading : R.layout.layout_app_day_loading);
		}
		// The layout matches the mode at creation. Before each show it is reset unless both the
		// cached and the current mode are night.
		if (!mAppLoadingDialog.isShowing()) {
			boolean isNight = mReadSettingManager.isNightMode();
			if (!isNightMode || !isNight) {
				mAppLoadingDialog.setContentView(!isNight ? R.layout.layout_app_day_loading : R.layout.layout_app_night_loading);
				isNightMode = isNight;
			}
			mAppLoadingDialog.show();
		}
	}

	@Override
	protected void dismissAppLoadingDialog() {
		// Safe to call before the dialog exists or while it is hidden; both checks guard the
		// dismiss.
		if (mAppLoadingDialog != null && mAppLoadingDialog.isShowing()) {
			mAppLoadingDialog.dismiss();
		}
	}

	/**读取小说阅读状态*/
	private void readReadState(){
		try {
			// A state carried in the intent entry wins. Only without one is the first ReadState
			// row for this book id loaded from the database.
			mReadState=mNovelAttributeEntry.getReadState();
			if(mReadState==null){
				mChapterName.setText(mNovelAttributeEntry.getChapterName());
				// findFirst returns null when the book has no saved state, and saveReadState then
				// inserts a new row.
				mReadState = mDbUtils.findFirst(Selector.from(ReadState.class).where(WhereBuilder.b("bookId", "=", mNovelAttributeEntry.getBookId())));
			}
			//如果有阅读状态记录
			if( mReadState != null ){
				//从目录中跳转到阅读界面
				if(isFromDirectory){
					//如果是目录中的开始阅读,如果目录跳转状态的章节id为空或章节id为空或两者不一致，则从状态1开始阅读
					if(mReadState.chapterId == null || mNovelAttributeEntry.getChapterId() == null || !mReadState.chapterId.equals(mNovelAttributeEntry.getChapterId() ) ){
						//显示当前章名
						mChapterName.setText(mNovelAttributeEntry.getChapterName());
						//状态1章节id为目录跳转过来的章节id
						mReadState.chapterId = mNovelAttributeEntry.getChapterId();
						//状态1章节名称为目录跳转过来的章节名称
						mReadState.chapterName = mNovelAttributeEntry.getChapterName();
						//状态1卷id为目录跳转过来的卷id
						mReadState.volumeId = mNovelAttributeEntry.getVolumeId();
						//状态1卷名称为目录跳转过来的卷名称
						mReadState.volumeIdName = mNovelAttributeEntry.getVolumeName();
						//开始页码
						mReadState.page = 1;
					}else{ //如果相同，则从状态2开始阅读
						//显示当前章名
						mChapterName.setText(mReadState.chapterName);
						// Cleared because the directory chapter equals the saved one, so reading
						// resumes at the saved page.
						isFromDirectory = false;
					}
				}else{
					//不是从目录跳转过来的阅读，如果状态1的章节id与状态2的章节id不相同，则从前一状态开始阅读。
					if( mReadState.chapterId != null && mNovelAttributeEntry.getChapterId() != null && !mReadState.chapterId.equals(mNovelAttributeEntry.getChapterId())){
						//显示当前章名
						mChapterName.setText(mReadState.chapterName);
						//设置status1的章节id为status2的章节id
						mNovelAttributeEntry.setChapterId(mReadState.chapterId);
						//设置status1的当前章节名称为status2的当前章节名称
						mNovelAttributeEntry.setChapterName(mReadState.chapterName);
						//设置status1的卷id为status2的卷id
						mNovelAttributeEntry.setVolumeId(mReadState.volumeId);
						//设置status1的卷名称为status2的卷名称
						mNovelAttributeEntry.setVolumeName(mReadState.volumeIdName);
					}
				}
			}
		} catch (DbException e) {
			// A database error leaves mReadState as it was, possibly null, and the screen opens at
			// page 1.
			e.printStackTrace();
		}
	}
	
	@Override
     public void onBackPressed() {
		 // 清除对象
		mReadManager.gc();
		// saveState calls finish itself, so this override leaves the activity without calling
		// super.
		saveState();
     }
	
	/**
	 * Captures the ids on the main thread before starting the background save. It then sends the
	 * read-chapter sync for a logged-in user and finishes the activity without waiting for either
	 * task.
	 */
	private void saveState() {
		// volume id
		final String vid = mNovelAttributeEntry.getVolumeId();
		// book id
		final String bid = mNovelAttributeEntry.getBookId();
		
        final String chapterId = mNovelAttributeEntry.getChapterId();
		// The reading position is written on a worker thread, so finish can proceed at once.
		new Thread(new Runnable() {
			
			@Override
			public void run() {
				// 保存阅读状态
		        saveReadState();
			}
		}).start();
			
		
        // 账号信息
        Personal_Info_Entity loginUserEntity = AppSharedPreferences.getAppSharedPreferences(getApplicationContext()).getLoginUserEntity();
        // The read-record sync runs only for a logged-in user with a user id.
        if (loginUserEntity != null && loginUserEntity.UserId != null ) {
       	 try {
       		 List<BookChapter_Table> tBookChapter_TableList = new ArrayList<BookChapter_Table>();
       		 // Every chapter read in this session is sent with the current volume id; the set is
       		 // copied while locked because swipe threads also add to it.
       		 synchronized (mChapterIdSet) {
       		 for( String cid : mChapterIdSet ){
       			 BookChapter_Table bct = new BookChapter_Table();
       			 bct.VolumeId = vid;
       			 bct.ChapterId = cid;
       			 tBookChapter_TableList.add(bct);
       		 }
       		 }
       		 
       	     // Extra record for the chapter open at exit, passed separately from the list.
       	     BookChapter_Table bct = new BookChapter_Table();
       	     bct.VolumeId = vid;
       	     bct.ChapterId = chapterId;
       		 // Any exception from building or sending the sync is printed and ignored, so the
       		 // screen still finishes.
       		 new BookShelf_MyBooks_Logic(getApplication()).SyncReadRecord(bid, tBookChapter_TableList , bct);
       	} catch (Exception e) {
       		e.printStackTrace();
       	}
        }
        // finish runs even when the user is not logged in or the sync failed.
        finish();
     }
	
	/**
	 * Marks the entity as on the shelf before the request is sent, so a repeated tap is not added
	 * twice. The result arrives in mHandler as 2003, -1001 or -1002.
	 */
	private void addToBookshelf(){
		new Thread(new Runnable() {
			@Override
			public void run() {
		    if( !mBookShelf_MyBooks_Entity.isInBookShelf ){
				mBookShelf_MyBooks_Entity.isInBookShelf=true;
				new BookShelf_MyBooks_Logic(ReadNovelActivity.this,mHandler).AddBookToShelf(mBookShelf_MyBooks_Entity);
			}
		}
	   }).start();
	}
	 
	
	/**
	 * Stores the entry's chapter and ReadManager's current page with the current time. It inserts
	 * when no state was loaded and otherwise updates the six listed columns in the row for this
	 * book.
	 */
	private void saveReadState(){
		NovelAttributeEntry novelAttributeEntry = mNovelAttributeEntry;
		// 保存阅读状态
        ReadState status2 = new ReadState(
       		 				novelAttributeEntry.getBookId(),
       		 				novelAttributeEntry.getBookName(),
			       		 	novelAttributeEntry.getVolumeId(),
			       		 	novelAttributeEntry.getVolumeName(),
			       		 	novelAttributeEntry.getChapterName(),
			       		 	novelAttributeEntry.getChapterId(),
       		 				mReadManager.getCurrentPageNumber(),
       		 				System.currentTimeMillis() 
       		 );
        
        try {
			// A state taken from the intent also counts as present, so this path updates instead
			// of inserting.
			if(mReadState== null){
				// 如果一次没阅读过，则不存在阅读状态
				mDbUtils.save(status2);
				LogTracker.traceE("保存阅读状态成功");
			}else{
				// 已经有该书的阅读记录，则更新
				String[] updateColumnNames = new String[]{"volumeIdName" , "volumeId" , "chapterId" , "chapterName" , "page", "lastReadRecordTime"};
				// The update filters by book id, so each book keeps a single reading-state row.
				mDbUtils.update(status2, WhereBuilder.b("bookId", "=", mNovelAttributeEntry.getBookId()), updateColumnNames);
				LogTracker.traceE("更新阅读状态成功");
			}
		} catch (DbException e) {
			e.printStackTrace();
		}
	}
	
	
	/**
	 * Builds the cache dialog once, then before each show recomputes the three ranges from the
	 * current chapter's index in mBookChapter. Ranges are 1-based ordinals: index 0 is chapter 1.
	 */
	private void bookCache(){
		if (mNovelBookCacheDialog == null) {
			mNovelBookCacheDialog = new NovelBookCacheDialog(this, R.style.LoadingDialog, new AppDialog.OnInitWindowAttributeCallBack() {
				@Override
				public void onInitWindow(Window window, DisplayMetrics dm) {
					WindowManager.LayoutParams lp = window.getAttributes();
					lp.gravity = Gravity.CENTER;
					// Four fifths of the width with integer division: 1080 pixels gives 864.
					lp.width = (dm.widthPixels / 5)*4;
					window.setAttributes(lp);
				}
			});
			View view = mNovelBookCacheDialog.getLayoutInflater().inflate(R.layout.layout_novel_book_cache_dialog, null);
			mNovelBookCacheDialog.setContentView(view);
			// Registers the four option ids that the dialog reports to the click listener below.
			mNovelBookCacheDialog.appendBindViewId(R.id.Next50Chapters).appendBindViewId(R.id.NextAllChapters).appendBindViewId(R.id.AllChapters).appendBindViewId(R.id.Cancle);

			next50TV = (TextView)view.findViewById(R.id.Next50Chapters);
			nextAllTV = (TextView)view.findViewById(R.id.NextAllChapters);
			allTV = (TextView)view.findViewById(R.id.AllChapters);
			mNovelBookCacheDialog.setAppDialogOnClickListener(new AppDialog.AppDialogOnClickListener() {
				@Override
				public void onClick(View v) {
					int id = v.getId();
					switch (id) {
					case R.id.Next50Chapters:
					case R.id.NextAllChapters:
					case R.id.AllChapters:{
						// A tapped option passes its tag to the request; with an empty chapter
						// list nothing is sent, but the dialog still closes.
						if(mBookChapter != null && !mBookChapter.isEmpty()){
							requestBookCacheChapters(id,  v.getTag());
						}
						if (mNovelBookCacheDialog != null && mNovelBookCacheDialog.isShowing()) {
							mNovelBookCacheDialog.dismiss();
						}
						break;
					}
					case R.id.Cancle:{
						if (mNovelBookCacheDialog != null && mNovelBookCacheDialog.isShowing()) {
							mNovelBookCacheDialog.dismiss();
						}
						break;
					}
					}
				}
			});
		}
		if (mNovelBookCacheDialog != null && !mNovelBookCacheDialog.isShowing()) {
			if(mBookChapter != null && !mBookChapter.isEmpty()){
				// 取出当前阅读的章节id
				String chapterId = mNovelAttributeEntry.getChapterId();
				// Linear search for the current chapter id.
				final int size = mBookChapter.size();
				int position;
				for( position = 0; position < size; position++ ){
					if( chapterId.equals( mBookChapter.get(position).ChapterId ) ){
						LogTracker.traceE("当前：" + mBookChapter.get(position).ChapterId);
						break;
					}
				}
				// The current chapter is the last one: the count shows 0 and the tag is cleared here.
				if( size-1 == position ){
					((TextView)next50TV.findViewById(R.id.Next50Chapters)).setText(String.format(getString(R.string.book_cache_next50), 0 ));
					next50TV.setTag(null);
				}else{
					// With 120 chapters and the current one at index 9, 110 remain after it. The
					// option then shows 50 with tag {"11","60"}, and next-all shows 110 with tag
					// {"11","120"}.
					if( (size-1-position) <= 50 ){
						next50TV.setText(String.format(getString(R.string.book_cache_next50), size-1-position ));
						next50TV.setTag( new String[]{""+(position+2),""+size});
					}else{
						next50TV.setText(String.format(getString(R.string.book_cache_next50), 50 ));
						next50TV.setTag( new String[]{""+(position+2),""+(position+51)});
					}
				}
				
				// On the last chapter both next options show 0, and their null tags make
				// requestBookCacheChapters toast instead of sending a request.
				if( size-1 == position ){
					nextAllTV.setText(String.format(getString(R.string.book_cache_next_all), 0 ));
					nextAllTV.setTag(null);
				}else{
					nextAllTV.setText(String.format(getString(R.string.book_cache_next_all), size-1-position ));
					nextAllTV.setTag( new String[]{""+(position+2),""+size});
				}
				// The whole-book option always covers chapters 1 to size.
				allTV.setText(String.format(getString(R.string.book_cache_all), size)  );
				allTV.setTag( new String[]{"1",""+size});
				
			}
			mNovelBookCacheDialog.show();
		}
	}
	
	
	/**
	 * The tag must be a String[] of first and last ordinal, as set in bookCache; a null tag shows
	 * the nothing-left toast.
	 */
	private void requestBookCacheChapters( int cacheId , Object chapterlimit ){
		if( chapterlimit != null && chapterlimit instanceof String[] ){
			final String[] chapterStartAndEnd = (String[])chapterlimit;
			LogTracker.traceI("当前：" + mNovelAttributeEntry.getChapterId());
			LogTracker.traceI("开始：" + chapterStartAndEnd[0]);
			LogTracker.traceI("结束：" + chapterStartAndEnd[1]);
			
			// Only reachable after the login check in the cache click, so the login entity is
			// present here.
			String userId = AppSharedPreferences.getAppSharedPreferences(ReadNovelActivity.this).getLoginUserEntity().UserId;
			RequestParams requestParams = new RequestParams(HttpRequest.HttpMethod.GET);
			requestParams.addQueryStringParameter("userId", userId);
			requestParams.addQueryStringParameter("bookId", mNovelAttributeEntry.getBookId());
			requestParams.addQueryStringParameter("beginChapter",chapterStartAndEnd[0] );
			requestParams.addQueryStringParameter("endChapter", chapterStartAndEnd[1] );
			mSyncUtil.send("http://api.novelreader.example/androidbookshelf/cacheBook", NovelCache.class, requestParams, new SyncUtil.TaskCallBack<NovelCache>() {
				
				@Override
				public void onStart() {
					ToastUtil.showToast(ReadNovelActivity.this, "开始缓存");
				}
				
				@Override
				public void onSuccess(NovelCache t) {
					 // Only a success code with a non-empty chapter list starts storing; failures
					 // are silent apart from the start toast.
					 if( t != null && t.code == 1 && t.data != null && t.data.Chapters != null && !t.data.Chapters.isEmpty() ){
						// 成功后写入Paragraph id
						writeNobelCache( t );
					}
				}
				
				@Override
				public void onFailure(NetState netState) {
					
				}
			});
		}else{
			ToastUtil.showToast(ReadNovelActivity.this, "没有剩余缓存章节");
		}
	}
	 
	/**
	 * Stores each returned chapter that lacks its paragraph rows or its file, on one worker
	 * thread. Chapters already stored whole are skipped, and partial leftovers are deleted before
	 * both parts are written again.
	 */
	private void writeNobelCache(final NovelCache novelCache) {
		if( !isWritingCacheNovelData ){
			// The flag blocks a second store while one is running; the cache button also checks
			// it.
			isWritingCacheNovelData = true;
			final String bookName = mNovelAttributeEntry.getBookName();
			new Thread(new Runnable() {
				@Override
				public void run() {
					ArrayList<NovelCache.Data.Chapter> chapters = novelCache.data.Chapters;
					for( NovelCache.Data.Chapter chapter : chapters ){
						boolean existParagraphIds = NovelDbUtil.isExistParagraphIds(bookName, chapter.VolumeName, chapter.ChapterId );
						// Same NOVELS_FOLDER/book/volume/chapterId.txt layout that writeFile and
						// the readers use.
						String path = Constants.NOVELS_FOLDER+mNovelAttributeEntry.getBookName()+File.separator+chapter.VolumeName+File.separator+chapter.ChapterId+".txt";
						File file = new File(path);
						if( !existParagraphIds || !file.exists() ){
							NovelDbUtil.deleteParagraphId(bookName, chapter.VolumeName, chapter.ChapterId);
							if (file.exists()) {
								file.delete();
							}
							boolean writeParagraphTable = NovelDbUtil.writeParagraphTable(bookName, chapter.VolumeName,chapter.ChapterId , chapter.chapterContents.sectionIds );
							LogTracker.traceI("写入数据库成功:" + writeParagraphTable);
							
							boolean writeNovelFile = NovelFileUtil.writeNovelFile(bookName, chapter.VolumeName, chapter.ChapterId , chapter.chapterContents.sections );
							LogTracker.traceE("写入记事本成功:" + writeNovelFile);
						}
					}
					// The flag is cleared and the done toast shown only while the activity is
					// still alive.
					if( !ReadNovelActivity.this.isFinishing() ){
						isWritingCacheNovelData = false;
						ToastUtil.showToast(ReadNovelActivity.this, "缓存完成");
					}
				}
			}).start();
		}
	}
	
	/**
	 * @param orientation
	 * ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE(横屏)<br> 
	 * ActivityInfo.SCREEN_ORIENTATION_PORTRAIT(竖屏)<br>
	 */
	private void changeOrientation(int orientation) {

		// Saves the orientation, releases ReadManager's resources and then requests the new
		// orientation.
		mReadSettingManager.saveScreenOrientation( orientation );
		mReadManager.gc();
		setRequestedOrientation(orientation);
	}

	/**
	 * 显示/隐藏 设置
	 */
	private void showSettingView() {
		// Slides the settings panel up above the bottom bar, or back down and then hides it once
		// the animation ends.
		if (mSettingRootLinearLayout != null) {
			// An empty click listener makes the panel consume taps, so touches on its background
			// do not reach the page below.
			mSettingRootLinearLayout.setOnClickListener(new View.OnClickListener() {
				@Override	
				public void onClick(View v) {
				}
			});
			// 显示设置面板
			if (mSettingRootLinearLayout.getVisibility() != View.VISIBLE) {	
				ViewAnimationUtil.animateUp(mBottomBarView, mSettingRootLinearLayout, null);
			} else {
				// 隐藏设置面板
				ViewAnimationUtil.animateDown(mBottomBarView, mSettingRootLinearLayout, new AnimatorListenerAdapter() {
					@Override
					public void onAnimationEnd(Animator animation) {
						mSettingRootLinearLayout.setVisibility(View.GONE);
					}
				});
			}
		}
	}
	
	/**
	 * Posted to the handler so the change runs on the main thread after pending work. The new size
	 * is saved, and the page count shown is refreshed because it changes with the size.
	 */
	private void setTextSizeDecrease() {
		mHandler.post(new Runnable() {
			
			@Override
			public void run() {
				if (mReadManager != null) {
					// ReadManager applies the step; the size saved next is read back from it, not
					// computed here.
					mReadManager.decreaseTextSize();
					mReadSettingManager.saveCurrentReadTextSize(mReadManager.getCurrentReadTextSize());
					if (mPageWidget != null) {
						mPageWidget.invalidate();
					}

					// 更新页数状态
					updateCurrentPageProgress(mReadManager.getCurrentPageProgress());
				}
			}
		});
	}
	
	private void setTextSizeIncrease() {
		mHandler.post(new Runnable() {
			
			@Override
			public void run() {
				if (mReadManager != null) {
					mReadManager.increaseTextSize();
					mReadSettingManager.saveCurrentReadTextSize(mReadManager.getCurrentReadTextSize());
					if (mPageWidget != null) {
						mPageWidget.invalidate();
					}

					// 更新页数状态
					updateCurrentPageProgress(mReadManager.getCurrentPageProgress());
				}
			}
		});
	}
	
	
	/**
	 * true enables every style button. false disables the enabled ones and clears their selection;
	 * buttons already disabled are left untouched.
	 */
	private void setProtectModeViewEnable( boolean isEnable ){
		for( int i = 0; i < mProtectModeView.getChildCount(); i++ ){
			View v = mProtectModeView.getChildAt(i);
			if( isEnable ){
				if( !v.isEnabled() ){
					v.setEnabled(true);
				}
			}else{
				if( v.isEnabled() ){
					v.setEnabled(false);
					if( v.isSelected() ){
						v.setSelected(false);
					}
				}
			}
		}
	}
	
	/**
	 * Looks the bars up on first use, then toggles each one: a hidden bar animates in, and a shown
	 * one animates out and is set to GONE when the animation ends.
	 */
	private void showNavigationBar() {
		// 初始化控件到navigation bar
		initNavigationBar();
		// Visibility is checked per bar, so the two bars toggle independently.
		if (mTopBarView != null) {
			if (mTopBarView.getVisibility() != View.VISIBLE) {
				ViewAnimationUtil.animateDown(mTopBarView, new AnimatorListenerAdapter() {
					@Override
					public void onAnimationEnd(Animator animation) {
					}
				});
			} else {
				ViewAnimationUtil.animateUp(mTopBarView, new AnimatorListenerAdapter() {
					@Override
					public void onAnimationEnd(Animator animation) {
						mTopBarView.setVisibility(View.GONE);
					}
				});
			}
		}
		// Hiding the bottom bar also hides the settings panel that sits above it.
		if (mBottomBarView != null) {
			if (mBottomBarView.getVisibility() != View.VISIBLE) {
				ViewAnimationUtil.animateDown(mBottomBarView, new AnimatorListenerAdapter() {
					@Override
					public void onAnimationEnd(Animator animation) {
					}
				});
			} else {
				ViewAnimationUtil.animateUp(mBottomBarView, new AnimatorListenerAdapter() {
					@Override
					public void onAnimationEnd(Animator animation) {
						mBottomBarView.setVisibility(View.GONE);
						// 隐藏设置面板
						if( mSettingRootLinearLayout != null && mSettingRootLinearLayout.getVisibility() != View.GONE ){
							mSettingRootLinearLayout.setVisibility(View.GONE);
						}
					}
				});
			}
		}
	}

	/**
	 * Finds and wires the bar views only once per bar, then syncs their state with the saved
	 * settings: night toggle, style selection, brightness, script, text size limits and
	 * orientation.
	 */
	private void initNavigationBar() {
		// The top bar holds only the back button.
		if (mTopBarView == null) {
				mTopBarView = findViewById(R.id.read_novel_top_bar);
				mGoBackImageButton = (ImageButton) findViewById(R.id.GoBack);
				mGoBackImageButton .setOnClickListener(mOnNavigationBarClickListener);
		}
		// mReadManager is used further down, so this must run after the first load, which is
		// always the case when it is reached through a tap.
		if (mBottomBarView == null) {
				mBottomBarView = findViewById(R.id.read_novel_bottom_bar);
				mDayAndNightTextView = (TextView) findViewById(R.id.dayAndNightTextView);
				mDayAndNightImageView = (ImageView) findViewById(R.id.dayAndNightImageView);
				
				mOrientationImageView = (ImageView) findViewById(R.id.orientationImageView);
				mOrientationTextView = (TextView) findViewById(R.id.orientationTextView);
				
				mReadNovelScreenLightSeekBar = (SeekBar) findViewById(R.id.readNovelScreenLight);
				
				mSettingRootLinearLayout = (LinearLayout) findViewById(R.id.settingRoot);
				
				//护眼模式
				mProtectModeView = (LinearLayout) findViewById(R.id.ProtectMode);
				View protectStyleWhite = findViewById(R.id.protectStyleWhite);
				View protectStyleEyes = findViewById(R.id.protectStyleEyes);
				View protectStylePaper = findViewById(R.id.protectStylePaper);
				protectStyleWhite.setOnClickListener(mReadSettingClickListener);
				protectStyleEyes.setOnClickListener(mReadSettingClickListener);
				protectStylePaper.setOnClickListener(mReadSettingClickListener);
				
				//屏幕亮度 - 拖动滚动条
				mReadNovelScreenLightSeekBar.setOnSeekBarChangeListener(mOnSeekBarChangeListener);
				
				//夜间模式
				mDayAndNightView = findViewById(R.id.dayAndNightLinearLayout);
				//横竖屏切换
				View orientation = findViewById(R.id.orientation);
				//跟随系统
				mSystemLight = findViewById(R.id.systemLight);
				mSystemLight.setOnClickListener(mReadSettingClickListener);
				
				//繁体中文
				mRaditionalAndChinese = findViewById(R.id.raditionalAndChinese);
				mRaditionalAndChinese.setOnClickListener(mReadSettingClickListener);
				
				
				//文字大小
				mTextSizeDecrease = findViewById(R.id.textSizeDecrease);
				mTextSizeIncrease = findViewById(R.id.textSizeIncrease);
				
				mTextSizeDecrease.setOnClickListener(mReadSettingClickListener);
				mTextSizeIncrease.setOnClickListener(mReadSettingClickListener);
				
				//初始化显示模式
				if( mReadSettingManager.isNightMode() ){
					// In night mode the toggle shows selected. The disable-then-enable pair leaves
					// every style button enabled with its selection cleared.
					mDayAndNightView.setSelected(true);
					setProtectModeViewEnable(false);
					mDayAndNightImageView.setSelected(true);
					mDayAndNightTextView.setText(R.string.day);
					setProtectModeViewEnable(true);
					// mModeStyleView is still pointed at the saved day style so that switching
					// back to day can reselect it.
					int dayModeStyle = mReadSettingManager.getDayStyle();
					if ((dayModeStyle & 1) == 1) {
						// 白色
						if ((dayModeStyle & 5) == 5) {
							mModeStyleView = protectStyleWhite;
						} else if ((dayModeStyle & 9) == 9) {
							// 护眼
							mModeStyleView = protectStyleEyes;
						} else if ((dayModeStyle & 17) == 17) {
							// 素纸
							mModeStyleView = protectStylePaper;
						}
					} 
				}else{
					// In day mode the saved style's button is selected and remembered as
					// mModeStyleView.
					int dayModeStyle = mReadSettingManager.getDayStyle();
					if ((dayModeStyle & 1) == 1) {
						setProtectModeViewEnable(true);
						mDayAndNightImageView.setSelected(false);
						mDayAndNightTextView.setText(R.string.night);
					 	if ((dayModeStyle & 5) == 5) {
							//白色
							protectStyleWhite.setSelected(true);
							mModeStyleView = protectStyleWhite;
						} else if ((dayModeStyle & 9) == 9) {
							//护眼
							protectStyleEyes.setSelected(true);
							mModeStyleView = protectStyleEyes;
						} else if ((dayModeStyle & 17) == 17) {
							//素纸
							protectStylePaper.setSelected(true);
							mModeStyleView = protectStylePaper;
						}
					}
				}
	
				mDayAndNightView.setOnClickListener(mOnNavigationBarClickListener);
				orientation.setOnClickListener(mOnNavigationBarClickListener);
				// The same view as orientation above, so this line sets the same listener again.
				findViewById(R.id.orientation).setOnClickListener(mOnNavigationBarClickListener);
				findViewById(R.id.setting).setOnClickListener(mOnNavigationBarClickListener);
				
				findViewById(R.id.cache).setOnClickListener(mOnNavigationBarClickListener);
				findViewById(R.id.directory).setOnClickListener(mOnNavigationBarClickListener);
				// 屏幕亮度
				if (mReadSettingManager.isAutoBrightnessEnable()) {
					// With follow-system on, the listener is detached while the saved value is
					// shown, so setProgress does not change the window brightness.
					mSystemLight.setSelected(true);
					int readScrrenLight = mReadSettingManager.readScrrenLight();
					if (readScrrenLight != -1) {
						mReadNovelScreenLightSeekBar.setOnSeekBarChangeListener(null);
						mReadNovelScreenLightSeekBar.setProgress(readScrrenLight);
						mReadNovelScreenLightSeekBar.setOnSeekBarChangeListener(mOnSeekBarChangeListener);
					}
				} else {
					// With follow-system off the listener stays attached, and setProgress
					// reapplies the saved brightness.
					int readScrrenLight = mReadSettingManager.readScrrenLight();
					if (readScrrenLight != -1) {
						mReadNovelScreenLightSeekBar.setProgress(readScrrenLight);
					}
				}
				
				// Selected whenever the saved script is not 1 (simplified), matching
				// changeLanguageStyle's 2 for traditional.
				boolean languageStyle = mReadSettingManager.getLanguageStyle() != 1;
				mRaditionalAndChinese.setSelected(languageStyle);
				
				// Button states follow ReadManager's current limits, so a size already at its
				// minimum or maximum disables the matching button.
				mTextSizeDecrease.setEnabled(mReadManager.isDecreaseTextSize());
				mTextSizeIncrease.setEnabled(mReadManager.isIncreaseTextSize());
				
				
				// 1 is the value of ActivityInfo.SCREEN_ORIENTATION_PORTRAIT, so the toggle is
				// selected and labelled portrait whenever the saved orientation is not portrait.
				int screenOrientation = mReadSettingManager.getScreenOrientation();
				orientation.setSelected(screenOrientation != 1);
				mOrientationImageView.setSelected(screenOrientation != 1);
	
				mOrientationTextView.setText(screenOrientation != 1 ? R.string.portrait : R.string.landscape);
		}
	}
	
	
	/** 兔槽按钮点击事件 */
	private View.OnClickListener mTuCaoOnClickListener = new View.OnClickListener() {
		@Override
		public void onClick(View v) {
			// Only the clear button has a case; the brush button falls through to default and does
			// nothing.
			switch (v.getId()) {
			case R.id.TuCaoTextClear:
				if (mTuCaoTextView != null) {
					if (!TextUtils.isEmpty(mTuCaoTextView.getText().toString())) {
						mTuCaoTextView.setText("");
					}
				}
				break;
			default:
				break;
			}
		}
	};
	/**
	 * Comment input dialog, built on the first showTuCaoDialog call and reused afterwards.
	 */
	private NovelTuCaoDialog mNovelTuCaoDialog;
	
	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		// Any other request code or result shows the not-logged-in toast.
		if( LOGIN_REQUEST_CODE == requestCode && resultCode == RESULT_OK){
			 // 已登录，开始缓存
			 showAppLoadingDialog();
			 addToBookshelf();
		}else{
			ToastUtil.showToast(ReadNovelActivity.this, "您还未登录!");
		}
	}
	
	/**
	 * Requests comments for the long-pressed paragraph, but only when a ParagraphId row exists at
	 * that position. The loading dialog is shown from onStart and dismissed whatever the result.
	 */
	private void requestTuCao(int selectedParagraphLineNumber) {
		ParagraphId paragraphId = null;
		try {
			// Matches on paragraphPosition alone, as a string. A database error leaves paragraphId
			// null, and no request is sent.
			paragraphId = mDbUtils.findFirst(Selector.from(ParagraphId.class).where(WhereBuilder.b("paragraphPosition", "=", ""+selectedParagraphLineNumber )));
		} catch (DbException e) {
			e.printStackTrace();
		}
		if( paragraphId != null ){
			RequestParams requestParams = new RequestParams(HttpRequest.HttpMethod.GET);
			requestParams.addQueryStringParameter("bookId", mNovelAttributeEntry.getBookId());
			requestParams.addQueryStringParameter("chapterId", mNovelAttributeEntry.getChapterId());
			// The selected line number is sent as the section id, together with the current book
			// and chapter ids.
			requestParams.addQueryStringParameter("sectionId", ""+selectedParagraphLineNumber );
			mSyncUtil.send("http://api.novelreader.example/androidtucao/getTucao", ReadTucao.class, requestParams, new SyncUtil.TaskCallBack<ReadTucao>() {
				
				@Override
				public void onStart() {
					showAppLoadingDialog();
				}
				
				@Override
				public void onSuccess(ReadTucao t) {
					if( t != null && t.code == 1 && t.data != null && !t.data.isEmpty() ){
						showTuCao( t );
					}
					dismissAppLoadingDialog();
				}
				
				@Override
				public void onFailure(NetState netState) {
					dismissAppLoadingDialog();
				}
			});
		}
	}
	
	/**
	 * Logs each comment, builds the scrolling rows, then opens the input dialog.
	 */
	private void showTuCao( ReadTucao readTucao ) {
		for( ReadTucao.TuCao str : readTucao.data ){
			LogTracker.traceI(""+str.tucaoContent);
		}
		
		showTuCaoViews(readTucao);
		showTuCaoDialog();
	}
	
	/**
	 * 前四条各为一行，其余依次加入当前总字数最少的一行
	 * @param readTucao
	 */
	private void showTuCaoViews( ReadTucao readTucao ){
		// Up to four comments get one row each, so three comments make three single-item rows.
		int size = readTucao.data.size();
		if( size <= 4 ){
			mTuCaoList = new ArrayList<ArrayList<ReadTucao.TuCao>>(size);
			for( int i = 0; i < size; i++ ){
				ArrayList<ReadTucao.TuCao> tuCaoArray = new ArrayList<ReadTucao.TuCao>(1);
				tuCaoArray.add( readTucao.data.get(i));
				mTuCaoList.add(tuCaoArray);
			}
		}else{
			// Each comment after the fourth joins the row with the fewest characters so far, and
			// ties go to the lowest row. With lengths 10, 4, 7, 8, 3, 5, the 3 goes to row 1 (now
			// 7), then the 5 goes to row 1 again (7 ties with row 2), giving totals 10, 12, 7, 8.
			mTuCaoList = new ArrayList<ArrayList<ReadTucao.TuCao>>(4);
			int[] wordSizeArray = new int[4];
			int minWordIndex = 0;
			int minWordLen = 0;
			ReadTucao.TuCao tuCao = readTucao.data.get(0);
			minWordLen = tuCao.tucaoContent.length();
			wordSizeArray[0] = minWordLen;
			ArrayList<ReadTucao.TuCao> tuCaoArray = new ArrayList<ReadTucao.TuCao>();
			tuCaoArray.add(tuCao);
			mTuCaoList.add(tuCaoArray);
			// 前四条各占一行
			for( int i = 1; i < 4; i++ ){
				tuCao = readTucao.data.get(i);
				wordSizeArray[i] = tuCao.tucaoContent.length();
				tuCaoArray = new ArrayList<ReadTucao.TuCao>();
				tuCaoArray.add(tuCao);
				mTuCaoList.add(tuCaoArray);
				// Strict greater-than keeps the earliest row on ties.
				if( minWordLen > tuCao.tucaoContent.length() ){
					minWordLen = tuCao.tucaoContent.length();
					minWordIndex = i;
				}
			}
			
			// 从第5条开始分配
			for( int i = 4; i < size; i++ ){
				// minWordIndex always points at the shortest row when this loop starts, because
				// the first loop found the minimum of the four initial lengths.
				tuCao = readTucao.data.get(i);
				// 将兔槽加入前四行中最短的一行的后面
				mTuCaoList.get(minWordIndex).add(tuCao);
				// 将此行的长度加上兔槽的长度
				wordSizeArray[minWordIndex] += tuCao.tucaoContent.length();
				
				// 找出最短的一行，用于添加下次兔槽信息
				minWordIndex = 0;
				// The full minimum is recomputed after each append.
				minWordLen = wordSizeArray[0];
				for( int j = 1; j < 4; j++ ){
					if( minWordLen > wordSizeArray[j] ){
						minWordLen = wordSizeArray[j];
						minWordIndex = j;
					}
				}
			}
		}
		// Rows are turned into views only after mTuCaoList is complete.
		createTuCaoAnimViews();
	}
	
	/**
	 * 创建滚动动画
	 */
	private void createTuCaoAnimViews() {
		// Builds one horizontal layout per row, each with a random left padding of 0 to 199
		// pixels. Each row scrolls right to left for 12 seconds and repeats forever. Row i sits
		// 0.4 + 1.4 × i of its own height from the top: 0.4, 1.8 and 3.2 for the first three rows.
		if( mTuCaoList != null && !mTuCaoList.isEmpty() ){
			mImageLoader = ImageLoader.getInstance(this);
			int count = mTuCaoList.size();
			LinearLayout[] tuCaoAnimViews = new LinearLayout[count];
			TranslateAnimation[] tuCaoAnims = new TranslateAnimation[count];
			LinearLayout linearLayout;
			LayoutInflater inflater = LayoutInflater.from(this);
			View view = null;
			Random random = new Random();
			for( int i = 0; i < count; i++ ){
				linearLayout = new LinearLayout(this);
				linearLayout.setOrientation(LinearLayout.HORIZONTAL);
				ArrayList<ReadTucao.TuCao> tuCaoToken = mTuCaoList.get(i);
				for( ReadTucao.TuCao tc : tuCaoToken ){
					view = inflater.inflate(R.layout.layout_tucao_view, null);
					mImageLoader.display((CircleImageView)view.findViewById(R.id.TuCaoHead), "http://img0.imgtn.bdimg.com/it/u=2141272086,2644768942&fm=21&gp=0.jpg");
					((TextView)view.findViewById(R.id.TuCaoText)).setText(tc.tucaoContent);
					linearLayout.addView(view);
				}
				linearLayout.setPadding(random.nextInt(200), 0, 0, 0);
				tuCaoAnimViews[i] = linearLayout;
				// 从右向左横向滚动，每行纵向错开
				tuCaoAnims[i] = new TranslateAnimation(Animation.RELATIVE_TO_PARENT, 1, Animation.RELATIVE_TO_PARENT, -1, Animation.RELATIVE_TO_SELF, (0.4f + 1.0f * i + 0.4f * i), Animation.RELATIVE_TO_SELF, (0.4f + 1.0f * i + 0.4f * i));
				// Infinite repeat keeps a row scrolling until its view is removed.
				tuCaoAnims[i].setRepeatCount(Animation.INFINITE);
				tuCaoAnims[i].setDuration(12000);
			}
			// Views are added to the root layout before the animation is attached.
			for( int i = 0; i < count; i++ ){
				mRootRelativeLayout.addView(tuCaoAnimViews[i]);
				tuCaoAnimViews[i].setAnimation(tuCaoAnims[i]);
			}
		}
	}
	
	
	/**
	 * Bottom-anchored input dialog; its views and listeners are wired only on creation.
	 */
	private void showTuCaoDialog() {
		if( mNovelTuCaoDialog == null ){
			mNovelTuCaoDialog = new NovelTuCaoDialog(this, R.style.LoadingDialog, new AppDialog.OnInitWindowAttributeCallBack() {
				@Override
				public void onInitWindow(Window window, DisplayMetrics dm) {
					WindowManager.LayoutParams lp = window.getAttributes();
					lp.gravity = Gravity.BOTTOM;
					lp.width = dm.widthPixels;
					// 60 density-independent pixels: at density 3.0 the dialog is 180 pixels high.
					lp.height = (int) (60 * dm.density);
					window.setAttributes(lp);
					window.setBackgroundDrawableResource(R.color.white);
				}
			});
			View view = mNovelTuCaoDialog.getLayoutInflater().inflate(R.layout.layout_novel_tucao_input_dialog, null);
			mNovelTuCaoDialog.setContentView(view);
			mTuCaoView = view.findViewById(R.id.TuCaoView);
			mBrushView = (ImageView)view.findViewById(R.id.Brush);
			mTuCaoTextView = (EditText) view.findViewById(R.id.TuCaoText);
			mTuCaoTextClearView = view.findViewById(R.id.TuCaoTextClear);
			// Any key event on the input field dismisses the dialog.
			mTuCaoTextView.setOnKeyListener(mOnKeyListener);
			mBrushView.setOnClickListener(mTuCaoOnClickListener);
			mTuCaoTextClearView.setOnClickListener(mTuCaoOnClickListener);
		}
		
		if( mNovelTuCaoDialog != null && !mNovelTuCaoDialog.isShowing() ){
			mNovelTuCaoDialog.show();
		}
	}
	
	
	private View.OnKeyListener mOnKeyListener = new View.OnKeyListener() {
		@Override
		public boolean onKey(View v, int keyCode, KeyEvent event) {
			if( mNovelTuCaoDialog != null && mNovelTuCaoDialog.isShowing() ){
				mNovelTuCaoDialog.dismiss();
			}
			// Returning true consumes every key event, so none reaches the EditText's own key
			// handling.
			return true;
		}
	};
	
	private void changeTuCaoBrush() {
	}

	private void sendMyTuCao(String tucaoText) {
	}
	
	
}
