/*
 * Shows the detail page of a game opened from a push message and drives its single download
 * button. initData runs FetchGameInfoTask on the worker pool. parseGameInfoJson turns the reply
 * into a GameInfoBean and posts it to handler. handleGameInfoMessage then fills the views, builds
 * the SeleteGameBean used for downloading and reads the game's current download state. Progress
 * reaches the page through the DownloadObserver callbacks, which are filtered by package name and
 * posted to the UI thread to redraw the button; the page joins the observers in refreshState and
 * leaves them in onPause.
 */
package com.weldania.x7market.activity;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Color;
import android.os.Handler;
import android.os.Message;
import android.view.KeyEvent;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.google.gson.Gson;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.weldania.x7market.R;
import com.weldania.x7market.app.BaseApplication;
import com.weldania.x7market.bean.DownloadBean;
import com.weldania.x7market.bean.GameInfoBean;
import com.weldania.x7market.bean.SeleteGameBean;
import com.weldania.x7market.download.DownloadController;
import com.weldania.x7market.download.DownloadObserver;
import com.weldania.x7market.download.ThreadPools;
import com.weldania.x7market.myview.MyTitle;
import com.weldania.x7market.myview.ProgressButton;
import com.weldania.x7market.myview.UpdataDialog;
import com.weldania.x7market.service.DownService;
import com.weldania.x7market.utils.DownUtils;
import com.weldania.x7market.utils.LogUtils;
import com.weldania.x7market.utils.NetUtils;
import com.weldania.x7market.utils.OkHttpUtils;
import com.weldania.x7market.utils.SetPhoneStatusColor;
import com.weldania.x7market.utils.ToastUtils;
import com.weldania.x7market.utils.UIUtils;

import java.util.ArrayList;

public class PushMessageActivity extends BaseActivity implements View.OnClickListener, DownloadObserver {

    //展示图
    private LinearLayout atlasContainer;
    /**
     * Holds the five preview views in display order, so view i shows atlasUrls.get(i), and a tap
     * on view i opens the large picture at index i.
     */
    private ArrayList<ImageView> atlasImages;
    private ImageView atlasImage1;
    private ImageView atlasImage2;
    private ImageView atlasImage3;
    private ImageView atlasImage4;
    private ImageView atlasImage5;
    
    //游戏信息
    private TextView oneInfoText;
    private TextView gameInfoText;
    private TextView expandText;
    
    //游戏头部信息
    private ImageView gameLogo;
    private TextView showNameText;
    private TextView sizeText;
    private TextView versionText;
    private TextView typeText;
    private TextView onlineTimeText;
    private TextView returnRateText;
    private TextView subtitleText;
    private TextView requirementText;
    private TextView languageText;
    
    /**
     * Single action button: updateDownloadButton sets its label and progress from
     * currentDownload.downloadState, and a click dispatches on that same state.
     */
    private ProgressButton downloadButton;
    private RelativeLayout discountLayout;
    private TextView discountText;
    
    // 屏幕处理Handler
    public Handler handler;
    // 游戏详情参数
    private GameInfoBean gameInfo;
    /**
     * Stays null until the first game-info message is handled, so an expand tap before then throws
     * inside onClick's guard and is ignored.
     */
    private GameInfoBean.SeleteGameInfoBean gameInfoDetail;

    /**
     * Read from the launching intent and copied into the download bean as its guid.
     */
    String pushId;
    /**
     * Built from the game details in handleGameInfoMessage and null before that, which is why
     * refreshState skips the state lookup on its first call.
     */
    private SeleteGameBean selectedGame;
    private DownloadController downloadHelper;
    /**
     * Last known download record for this game; its downloadState decides both the button label
     * and what a click does.
     */
    DownloadBean currentDownload;
    /**
     * Full preview URL list, passed whole to LargePicActivity even when it holds more than five
     * entries.
     */
    private ArrayList<String> atlasUrls;

    /**
     * The Handler is created with the activity object, so it exists before the fetch started in
     * initData can post its result.
     */
    public PushMessageActivity() {
        handler = new PushMessageHandler(this);
    }


    @Override
    public void initView() {
        // 设置状态栏背景色
        SetPhoneStatusColor.setTranslucentStatus(this);
        // 设置布局
        setContentView(R.layout.activity_pushmessage);
        UIUtils.addActivity(this);
        // 实例化控件
        gameLogo = (ImageView) findViewById(R.id.gameLogo);
        showNameText = (TextView) findViewById(R.id.game_name);
        oneInfoText = (TextView) findViewById(R.id.game_one_info);
        discountLayout = (RelativeLayout) findViewById(R.id.discount_layout);

        sizeText = (TextView) findViewById(R.id.gameSize);
        versionText = (TextView) findViewById(R.id.game_version);
        requirementText = (TextView) findViewById(R.id.game_requirement);
        typeText = (TextView) findViewById(R.id.game_type);
        languageText = (TextView) findViewById(R.id.gameLanguage);
        onlineTimeText = (TextView) findViewById(R.id.onlineTime);

        returnRateText = (TextView) findViewById(R.id.return_rate);
        subtitleText = (TextView) findViewById(R.id.textSubtitle);
        discountText = (TextView) findViewById(R.id.zhekou);
        atlasContainer = (LinearLayout) findViewById(R.id.imagesLayout);
        gameInfoText = (TextView) findViewById(R.id.gameInfo);

        expandText = (TextView) findViewById(R.id.expand);
        downloadButton = (ProgressButton) findViewById(R.id.downloadLayout);

        atlasImage1 = (ImageView) findViewById(R.id.imag1);
        atlasImage2 = (ImageView) findViewById(R.id.imag2);
        atlasImage3 = (ImageView) findViewById(R.id.imag3);
        atlasImage4 = (ImageView) findViewById(R.id.imag4);
        atlasImage5 = (ImageView) findViewById(R.id.imag5);
        //展示图控件列表
        atlasImages = new ArrayList<ImageView>();
        atlasImages.add(atlasImage1);
        atlasImages.add(atlasImage2);
        atlasImages.add(atlasImage3);
        atlasImages.add(atlasImage4);
        atlasImages.add(atlasImage5);
        // Later used as the guid of the download bean.
        pushId = getIntent().getStringExtra("pushId");

        MyTitle title = null;
        title = new MyTitle(this);
        title.getCenter_title().setText("游戏详情");
        title.getImageview_title_left().setVisibility(View.VISIBLE);
        title.getImageview_title_left().setOnClickListener(new PushMessageHomeClickListener(this));
        
        // The controller is a shared singleton; its receiver is registered here, and this page
        // joins its observers through refreshState.
        downloadHelper = DownloadController.getInstance();
        // 启动下载服务 (a pushed page may be the first screen of the app)
        startService(new Intent(this, DownService.class));
        downloadHelper.registerReceiver();
        // selectedGame is still null at this point, so this call only adds the observer.
        refreshState();
    }

    @Override
    public void initListener() {
        // 设置监听
        downloadButton.setOnClickListener(this);
        expandText.setOnClickListener(this);
        atlasImage1.setOnClickListener(this);
        atlasImage2.setOnClickListener(this);
        atlasImage3.setOnClickListener(this);
        atlasImage4.setOnClickListener(this);
        atlasImage5.setOnClickListener(this);
    }

    @Override
    public void initData() {

        // 执行请求游戏详情方法
        OkHttpUtils okHttpUtils = new OkHttpUtils();
        FetchGameInfoTask fetchGameInfoTask =
                new FetchGameInfoTask(this,okHttpUtils);
        // The request runs on the worker pool; the result reaches the views only through handler.
        ThreadPools.getWorkPool().execute(fetchGameInfoTask);
    }

    /**
     * Expects msg.obj to hold the GameInfoBean posted by parseGameInfoJson. The order matters:
     * selectedGame must be built before getCurrentState and refreshState, which use its
     * package_name to find the stored download record.
     */
    protected void handleGameInfoMessage(Message msg) {
        // 设置game值
        gameInfo = (GameInfoBean) msg.obj;
        // 设置bean值
        gameInfoDetail = gameInfo.getGame_info();
        //构建下载用的游戏信息
        selectedGame = new SeleteGameBean();
        selectedGame.show_name = gameInfoDetail.getShow_name();
        selectedGame.game_name = gameInfoDetail.getGame_name();
        selectedGame.typename = gameInfoDetail.getTypename();
        selectedGame.gamediscount = gameInfoDetail.getGamediscount();
        selectedGame.download_url = gameInfoDetail.getDownload_url();
        selectedGame.game_logo = gameInfoDetail.getGame_logo();
        selectedGame.return_rate = gameInfoDetail.getReturn_rate();
        selectedGame.discount_type = gameInfoDetail.getDiscount_type();
        selectedGame.package_name = gameInfoDetail.package_name;
        selectedGame.gamesize = gameInfoDetail.gamesize;
        selectedGame.one_game_info = gameInfoDetail.one_game_info;
        // The guid is set before getCurrentState, so the lookup sees it.
        selectedGame.guid = pushId;

        currentDownload = DownUtils.getInstance().getCurrentState(selectedGame);
        selectedGame.guid = pushId;

        showGameInfo(gameInfoDetail);

        // 设置游戏logo
        ImageLoader.getInstance().displayImage(gameInfoDetail.getGame_logo(), gameLogo,
                BaseApplication.getDisplayOptions());

        //设置大图
        atlasUrls = gameInfoDetail.getAtlas_img();
        // Stops at the shorter list: with 3 URLs only the first 3 views are filled, and with 8
        // URLs only 5 are.
        for (int i = 0; i<atlasUrls.size() && i<atlasImages.size();i++){
            ImageLoader.getInstance().displayImage(atlasUrls.get(i),atlasImages.get(i),BaseApplication.getDisplayOptions());
        }

        //初始化按钮状态
        try{
            // Reads the state again and redraws the button; selectedGame is now set, so the check
            // in refreshState passes.
            refreshState();
        }catch (Exception e){

        }
    }
    /**
     * 展示游戏信息数据
     */
    private void showGameInfo(GameInfoBean.SeleteGameInfoBean gameInfoBean) {

        // Everything is read from the gameInfoDetail field rather than from the argument, which
        // lets the expand click call this again to redraw the texts.
        showNameText.setText(gameInfoDetail.getShow_name());
        oneInfoText.setText(gameInfoDetail.getOne_game_info());
        //判断折扣还是返利
        if(gameInfoDetail.discount_type.equals("2")){
            // Reached only when discount_type is "2": the return rate gets a percent sign, so 10
            // is shown as "10%".
            returnRateText.setVisibility(View.VISIBLE);
            //添加%符号
            returnRateText.setText(gameInfoDetail.getReturn_rate()+"%");
        }else{
            // Any other discount_type shows the discount badge instead, so a gamediscount of 4.5
            // is shown as "4.5折".
            discountLayout.setVisibility(View.VISIBLE);
            discountText.setText(gameInfoDetail.getGamediscount() + "折");
        }

        String gamesize = gameInfoDetail.getGamesize();
        sizeText.setText("大小：" + gamesize + "MB");
        versionText.setText("版本：" + gameInfoDetail.getVersion());
        requirementText.setText("系统：" + gameInfoDetail.getRequirement() + "以上");
        typeText.setText("类别：" + gameInfoDetail.getTypename());
        onlineTimeText.setText("时间：" + gameInfoDetail.getOnline_time());
        gameInfoText.setText(gameInfoDetail.game_info);

        // Only the exact string "1" counts as Chinese; null or any other value shows the
        // non-Chinese label, and the constant-first equals cannot throw on null.
        if ("1".equals(gameInfoDetail.getLanguage())) {
            languageText.setText("语言：中文");
        } else {
            languageText.setText("语言：非中文");
        }

    }

    protected void parseGameInfoJson(String json) {

        gameInfo = new Gson().fromJson(json, GameInfoBean.class);
        LogUtils.d("游戏详情----" + gameInfo);

        // No views are touched here; the bean goes to handleGameInfoMessage in a Message with what
        // 0, taken from the framework's message pool.
        Message msg = Message.obtain();
        msg.what = 0;
        msg.obj = gameInfo;
        handler.sendMessage(msg);

    }

    @Override
    public void onClick(View view) {
        try {
            switch (view.getId()) {
                case R.id.downloadLayout:
                    //下载按钮处理
                    onDownloadButtonClick();
                    break;
                case R.id.expand:
                    //展开游戏简介
                    gameInfoText.setMaxLines(Integer.MAX_VALUE);
                    showGameInfo(gameInfoDetail);
                    expandText.setText("");
                    break;
                case R.id.imag1:
                    openLargePic(0);
                    break;
                case R.id.imag2:
                    openLargePic(1);
                    break;
                case R.id.imag3:
                    openLargePic(2);
                    break;
                case R.id.imag4:
                    openLargePic(3);
                    break;
                case R.id.imag5:
                    openLargePic(4);
                    break;
            }
        }catch (Exception e){
            //防止用户在数据请求前点击按钮页面点击无响应
        }

    }

    private void openLargePic(int selected) {
        // selected is the index in picList to show first, matching the tapped preview: imag1 gives
        // 0 and imag5 gives 4.
        Intent intent = new Intent(PushMessageActivity.this,LargePicActivity.class);
        intent.putStringArrayListExtra("picList",atlasUrls);
        intent.putExtra("seleted",selected);
        startActivity(intent);
        //设置activity切换效果
        overridePendingTransition(android.R.anim.fade_in,android.R.anim.fade_out);
    }

    /**
     * 注销按钮监听
     */
    public void unregisterListener() {
        // Called from onPause, so this page receives no download callbacks while it is not in the
        // foreground.
        downloadHelper.removeObserver(this);
    }

    /**
     * 状态回调
     */
    @Override
    public void onStateChanged(DownloadController controller, DownloadBean info) {
        // State and progress changes both go through the same package filter and button refresh.
        refreshIfTopActivity(info);
    }

    /**
     * 下载进度回调
     *
     * @param info
     */
    @Override
    public void onProcessChanged(DownloadController controller, DownloadBean info) {
        refreshIfTopActivity(info);
    }

    /**
     * 速度变化回调
     *
     * @param info
     */
    @Override
    public void onSpeedChanged(DownloadController controller, DownloadBean info) {

    }


    /**
     * 在游戏详情页面则更新按钮状态
     *
     * @param info
     */
    private void refreshIfTopActivity(final DownloadBean info) {
        try {

            // The observer is registered only while this page is resumed (onResume/onPause).
            if (info != null) {
                // Callbacks come for every download the controller tracks; only a record whose
                // package_name matches this game redraws the button. Before the details load,
                // selectedGame is null and the exception is swallowed, so those callbacks are
                // dropped.
                if (info.package_name.equals(selectedGame.package_name)) {
                    refreshDownloadState(info);
                }
            }
        }catch (Exception e){

        }

    }
    /**
     * 在主线程刷新下载按钮
     *
     */
    private void refreshDownloadState(final DownloadBean info) {
        // The button is changed by a runnable posted to the main thread, so callers on any thread
        // can use this.
        UIUtils.runOnUiThread(new ApplyDownloadBeanRunnable(this, info));
    }


    /**
     * States 1 and 2 and any unlisted value fall into default, so a click while waiting or
     * downloading does nothing here.
     */
    protected void handleButtonAction(int state) {
        LogUtils.i("点击按钮操作downloadState:"+state);
        switch (state) {
            case 0:
            case 3:
            case 5://这几种状态都要启动下载
                startDownload();
                break;
            case 4:
                installPackage(currentDownload);
                break;
            case 6:
                openPackage(currentDownload);
                break;
            default:
                break;
        }
    }


    private void onDownloadButtonClick() {
        try {
            // currentDownload is null until a state has been read; the exception is caught, so an
            // early click does nothing.
            int downloadState = currentDownload.downloadState;
            checkNetworkAndDownload(this, downloadState);
            LogUtils.i("点击按钮操作downloadState22:" + downloadState);
        }catch (Exception e){

        }
    }

    /**
     * 安装
     *
     * @param bean
     */
    private void installPackage(DownloadBean bean) {
        DownUtils.getInstance().install(this,bean.package_name);
    }

    /*** 打开 */
    private void openPackage(DownloadBean bean) {
        DownUtils.getInstance().open(this,bean.package_name);
    }


    /***
     * 开始下载游戏
     */
    private void startDownload() {
        downloadHelper.downloadGame(this, selectedGame);
    }

    /**
     * There are three outcomes: with no network only a toast is shown; on a non-Wi-Fi connection a
     * confirmation dialog appears; on Wi-Fi handleButtonAction runs at once.
     */
    public void checkNetworkAndDownload(Activity activity,final int downloadState) {
        //先检测网络状态
        if (!NetUtils.isNet()){
            ToastUtils.show(activity,"亲，当前处于无网络状态耶");
        }else {
            if(!NetUtils.isWifiAvailable()){
                final UpdataDialog dialog = new UpdataDialog(activity, R.style.dialog);
                //更改控件显示
                dialog.getLeftContentTv().setText("友情提示");
                dialog.getLeftContentTv().setVisibility(View.VISIBLE);
                dialog.getCenterContentTv().setVisibility(View.GONE);
                dialog.getMessageTv().setText("亲,当前网络处于非WIFI状态,确定下载吗?");
                dialog.getCancellBtn().setText("取消");
                dialog.getCancellBtn().setTextColor(Color.parseColor("#12cdb0"));
                dialog.getEnsureBtn().setText("确定");
                dialog.getEnsureBtn().setTextColor(Color.parseColor("#c2c2c2"));
                if(dialog != null && !dialog.isShowing()){
                    dialog.show();
                }
                // Both listeners are set after the dialog is shown, and the confirm listener is
                // built with the dialog and the state read when the button was tapped.
                dialog.getCancellBtn().setOnClickListener(new DismissUpdataDialogClickListener(this,dialog));
                dialog.getEnsureBtn().setOnClickListener(new DismissDialogThenRunClickListener(this, dialog,downloadState));
            }else {
                handleButtonAction(downloadState);
            }
        }
    }

    /**
     * 注册按钮监听并初始化下载状态用于更改下载按钮
     */
    public void refreshState() {
        // Runs from initView, onResume and after the details arrive; the observer is added on each
        // call, and onPause removes it.
        downloadHelper.addObserver(this);
        // Without a package name there is no record to look up, so the button keeps its current
        // label.
        if(selectedGame!=null && selectedGame.package_name!=null){
            currentDownload = DownUtils.getInstance().getCurrentState(selectedGame);
            refreshDownloadState(currentDownload);
        }
    }

    /**
     * Maps downloadState to the button: 0 download, 1 waiting, 2 percentage, 4 install, 5 retry, 6
     * open; state 3 has no branch, so the button is left as it was.
     */
    final void updateDownloadButton() {
        try {
            int downloadState = currentDownload.downloadState;
            LogUtils.d("downloadState:" + downloadState);
            switch (downloadState) {
                case 0://未下载
                    downloadButton.setText("下载");
                    break;
                case 1://等待
                    downloadButton.setText("等待");
                    break;
                case 2://下载中
                    // Progress is downloaded bytes times 100, divided by 1024 twice and then by
                    // size: 52428800 bytes with a size of 100 gives 5242880000 / 1048576 / 100 =
                    // 50. The result is capped at 99, so 100% appears only in the install state.
                    double currenDownloadLength = currentDownload.currenDownloadLength * 100;
                    double size = currentDownload.size;
                    String lengthText = currenDownloadLength + "";
                    int progress = (int) (Double.parseDouble(lengthText) / 1024 / 1024 / size);
                    if (progress >= 99) {//最多显示99%
                        progress = 99;
                    }
                    downloadButton.setProgress(progress);
                    downloadButton.setText(progress + "%");
                    downloadButton.setBackgroundResource(R.drawable.shape_bg_progress);
                    break;
                case 4://等待安装
                    downloadButton.setProgress(100);
                    downloadButton.setText("100%");
                    downloadButton.setText("安装");
                    break;
                case 5://出错
                    downloadButton.setText("重试");
                    downloadButton.setProgress(100);
                    break;
                case 6://打开
                    downloadButton.setText("打开");
                    break;
            }
            // The shared progress map is updated only for packages that already have an entry;
            // this page never adds one.
            if (BaseApplication.getDownloadProgress().get(currentDownload.package_name) != null) {
                BaseApplication.getDownloadProgress().put(currentDownload.package_name, downloadState);
            }
        }catch (Exception e){

        }
    }

    @Override
    protected void onResume(){
        super.onResume();
        // Registers again and rereads the state, because no callbacks arrived while the page was
        // paused.
        refreshState();
    }
    @Override
    protected void onPause(){
        super.onPause();
        // Stops observing while another screen is in front.
        unregisterListener();
    }

    /**
     * 点击返回事件，回到主界面
     */
    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        switch (keyCode) {
            case KeyEvent.KEYCODE_BACK:
                //回到主界面
                startActivity(new Intent(this, MainActivity.class));
                closeActivity(this);
                break;
        }
        return super.onKeyDown(keyCode, event);
    }

}
