/*
 * Runs the search screen for server-opening listings: it shows four hot games, a row of history
 * chips and a result list. Hot games come first from a file cache in initData and then from a
 * worker-pool request. A search can start from the magnifier, the keyboard's search action, a
 * hot-game slot or a history chip. Each search from the magnifier, keyboard or a hot slot saves
 * the keyword to the history in shared preferences, sends message 3 to the handler, submits a
 * KaifuSearchRunnable and rebuilds the chips. The isResultShowing flag decides whether back
 * returns to the history view or closes the screen.
 */
package com.weldania.x7market.activity;

import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.os.Environment;
import android.os.Handler;
import android.os.Message;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.View;
import android.view.inputmethod.EditorInfo;
import android.view.inputmethod.InputMethodManager;
import android.widget.AdapterView;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import com.google.gson.Gson;
import com.weldania.x7market.R;
import com.weldania.x7market.adapter.GameSelectAdapter;
import com.weldania.x7market.bean.HotSearchBean;
import com.weldania.x7market.bean.SearchResultBean;
import com.weldania.x7market.bean.SeleteGameBean;
import com.weldania.x7market.download.TaskExecutor;
import com.weldania.x7market.download.ThreadPools;
import com.weldania.x7market.myview.DialogLucency;
import com.weldania.x7market.myview.FlowLayout;
import com.weldania.x7market.myview.GameAndGameNam;
import com.weldania.x7market.utils.ListUtils;
import com.weldania.x7market.utils.LogUtils;
import com.weldania.x7market.utils.OkHttpUtils;
import com.weldania.x7market.utils.SaveCacheUtils;
import com.weldania.x7market.utils.SetPhoneStatusColor;
import com.weldania.x7market.utils.StrUtils;
import com.weldania.x7market.utils.ToastUtils;
import com.weldania.x7market.utils.UIUtils;

import java.io.File;
import java.util.LinkedList;
import java.util.List;

/**
 * Acts as its own listener for clicks, result-row taps and keyboard actions, so one onClick switch
 * handles every button and hot slot by view id.
 */
public class KaifuSearchActivity extends BaseActivity implements View.OnClickListener, AdapterView.OnItemClickListener, TextView.OnEditorActionListener {
    /**
     * 热搜游戏的实体类
     */
    HotSearchBean hotSearchBean;
    /**
     * Read by index 0 to 3 in onClick, one entry per hot-game slot.
     */
    List<HotSearchBean.HotGameBean> hotGames;

    EditText searchInput;
    private ImageView backButton;
    private ImageView searchButton;
    private ImageView clearButton;
    /**
     * Each hot slot is a layout whose icon and name views are found inside it by the shared ids
     * mark_icon and mark_text_name.
     */
    private GameAndGameNam hotGameSlot1;
    private GameAndGameNam hotGameSlot2;
    private GameAndGameNam hotGameSlot3;
    private GameAndGameNam hotGameSlot4;
    ImageView hotGameIcon1;
    ImageView hotGameIcon2;
    ImageView hotGameIcon3;
    ImageView hotGameIcon4;
    TextView hotGameName1;
    TextView hotGameName2;
    TextView hotGameName3;
    TextView hotGameName4;
    /**
     * Bound to gameAdapter, which wraps gameList, so onItemClick reads the tapped game from
     * gameList by position.
     */
    ListView resultList;
    /**
     * Clicking this layout resets the input. Back handling makes it visible again.
     */
    LinearLayout historyLayout;
    TextView historyTitle;// 历史搜索的标题

    // 历史搜索
    private List<String> historyList;
    private FlowLayout historyFlow;
    private TextView clearHistoryButton;
    /**
     * Set only by parseSearchResult.
     */
    SearchResultBean searchResult;
    List<SeleteGameBean> pendingGames;
    /**
     * Backing list for gameAdapter. Created once in initView, so the adapter and onItemClick share
     * the same instance.
     */
    List<SeleteGameBean> gameList;
    GameSelectAdapter gameAdapter;
    DialogLucency loadingDialog;
    File cacheDir;
    /**
     * Back handling reads this flag. When true, back shows the history layout and clears the flag.
     * When false, back finishes the activity.
     */
    boolean isResultShowing = false;
    /**
     * Holds the last submitted search term. Every search path assigns it before it submits a
     * KaifuSearchRunnable.
     */
    String keyword;

    TaskExecutor workPool;

    /**
     * Receives message 1 with the parsed hot-search bean, and message 3 whenever a search starts.
     */
    public Handler handler = new KaifuSearchHandler(this);

    // 开启软键盘
    public static void showSoftKeyboard(EditText editText) {
        // Uses the input's own context to reach the input-method service. Flag 0 requests a plain
        // show with no forcing.
        InputMethodManager imm = (InputMethodManager) editText.getContext().getSystemService(Context.INPUT_METHOD_SERVICE);
        imm.showSoftInput(editText, 0);

    }

    private void bindClearButton(final ImageView clearBtn) {
        // The watcher gets both the activity and the clear button, so it can change that button as
        // the text changes.
        searchInput.addTextChangedListener(new SearchInputWatcher(this, clearBtn));
    }

    /**
     * Must run after setContentView, because it looks up the history views. Called from initView.
     */
    private void initHistoryViews() {
        historyLayout = (LinearLayout) findViewById(R.id.kaifu_search_history_ll);
        historyTitle = (TextView) findViewById(R.id.tvtitle_searched);
        historyFlow = (FlowLayout) findViewById(R.id.searched_flow);
        // 清空历史搜索
        clearHistoryButton = (TextView) findViewById(R.id.tv_clear_searched_history);
        // 清空历史搜索按钮设置监听
        clearHistoryButton.setOnClickListener(this);
        // 历史搜索布局设置监听
        historyLayout.setOnClickListener(this);
        // 历史搜索记录
        if (historyList == null) {
            historyList = new LinkedList<String>();
        }
        // Replaces the list made just above with the stored history, which may be null. The size
        // check below covers that case.
        historyList = getSearchHistory();
        // Builds one clickable chip per stored keyword, in stored order, so the most recent search
        // comes first.
        if (historyList != null && historyList.size() > 0) {
            for (int i = 0; i < historyList.size(); i++) {
                TextView tv = new TextView(UIUtils.getContext());
                tv.setClickable(true);
                tv.setGravity(Gravity.CENTER);
                tv.setBackgroundResource(R.drawable.selector_textview_border);
                tv.setTextColor(Color.parseColor("#12cdb0"));

                tv.setText(historyList.get(i));
                tv.setTextSize(11);
                tv.setPadding(25, 15, 25, 15);

                // Chips built here use KaifuSearchButtonListener. Chips rebuilt later by
                // refreshHistoryViews use KaifuSearchSubmitListener.
                tv.setOnClickListener(new KaifuSearchButtonListener(this, tv));  // 历史搜索记录布局中按钮们的侦听器
                historyFlow.addView(tv);
            }
        }
    }

    @Override
    public void initListener() {

    }

    @Override
    public void initView() {
        // Sets the translucent status bar before the content view is inflated.
        SetPhoneStatusColor.setTranslucentStatus(this);
        setContentView(R.layout.activity_kaifu_search);
        UIUtils.addActivity(this);

        searchInput = (EditText) findViewById(R.id.kaifu_search_et);
        clearButton = (ImageView) findViewById(R.id.search_btn_clear);
        searchButton = (ImageView) findViewById(R.id.search_btn_search);
        backButton = (ImageView) findViewById(R.id.activity_back);

        // Assigned here because initData and every search path submit work to this pool.
        workPool = ThreadPools.getWorkPool();

        initHistoryViews();

        hotGameSlot1 = (GameAndGameNam) findViewById(R.id.hot_search_game1);
        hotGameIcon1 = (ImageView) hotGameSlot1.findViewById(R.id.mark_icon);
        hotGameName1 = (TextView) hotGameSlot1.findViewById(R.id.mark_text_name);

        hotGameSlot2 = (GameAndGameNam) findViewById(R.id.hot_search_game2);
        hotGameIcon2 = (ImageView) hotGameSlot2.findViewById(R.id.mark_icon);
        hotGameName2 = (TextView) hotGameSlot2.findViewById(R.id.mark_text_name);

        hotGameSlot3 = (GameAndGameNam) findViewById(R.id.hot_search_game3);
        hotGameIcon3 = (ImageView) hotGameSlot3.findViewById(R.id.mark_icon);
        hotGameName3 = (TextView) hotGameSlot3.findViewById(R.id.mark_text_name);

        hotGameSlot4 = (GameAndGameNam) findViewById(R.id.hot_search_game4);
        hotGameIcon4 = (ImageView) hotGameSlot4.findViewById(R.id.mark_icon);
        hotGameName4 = (TextView) hotGameSlot4.findViewById(R.id.mark_text_name);

        resultList = (ListView) findViewById(R.id.lv_kaifu_result);
        // A null divider removes the lines between result rows.
        resultList.setDivider(null);

        //点击搜索放大镜的监听器
        searchButton.setOnClickListener(this);
        //返回箭头的监听器
        backButton.setOnClickListener(this);
        //热门游戏们的监听器
        hotGameSlot1.setOnClickListener(this);
        hotGameSlot2.setOnClickListener(this);
        hotGameSlot3.setOnClickListener(this);
        hotGameSlot4.setOnClickListener(this);
        //搜索输入框的侦听器
        searchInput.setOnClickListener(this);
        //搜索栏键盘事件的处理
        searchInput.setOnEditorActionListener(this);
        //结果列表中的每一项设置侦听器
        resultList.setOnItemClickListener(this);
        //删除搜索记录关键字的按钮设置侦听器
        clearButton.setOnClickListener(this);
        // Adds the text watcher in addition to the click listener on the same clear button.
        bindClearButton(clearButton);


        // The null guards keep one list, dialog and adapter per instance, so the adapter keeps
        // pointing at the list that onItemClick reads.
        if (gameList == null) {
            gameList = new LinkedList<SeleteGameBean>();
        }
        if (loadingDialog == null) {
            loadingDialog = new DialogLucency(this, R.style.Dialog_tran);
        }
        if (gameAdapter == null) {
            gameAdapter = new GameSelectAdapter(this, gameList);
        }
        resultList.setAdapter(gameAdapter);
        gameAdapter.refresh();

        searchInput.setHintTextColor(Color.parseColor("#666666"));
        // Drops focus and hides the keyboard, so the screen opens showing the hot games and
        // history rather than an active input.
        searchInput.clearFocus();
        hideSoftKeyboard(this, searchInput);
        // The cache folder sits under external storage. initData repeats this creation in case the
        // folder is still null.
        if (cacheDir == null) {
            cacheDir = new File(Environment.getExternalStorageDirectory() + "/GameInfoActivity");
            cacheDir.mkdirs();
        }

    }

    /**
     * Gson parses the JSON into a HotSearchBean. A malformed string throws before any message is
     * sent. The bean goes to the handler as message 1, so slot views are filled on the UI thread.
     */
    protected void parseHotSearch(String result) {
        Gson gson = new Gson();
        hotSearchBean = gson.fromJson(result, HotSearchBean.class);
        Message message = Message.obtain();
        message.obj = hotSearchBean;
        message.what = 1;
        handler.sendMessage(message);
    }

    /**
     * Only stores the parsed bean in searchResult. No message is sent from here.
     */
    protected void parseSearchResult(String json) {
        Gson gson = new Gson();
        searchResult = gson.fromJson(json, SearchResultBean.class);
    }

    // 隐藏软键盘
    public void hideSoftKeyboard(Context context, View view) {
        // Hiding needs the view's window token. Flag 0 hides without conditions.
        InputMethodManager imm = (InputMethodManager) context.getSystemService(Context.INPUT_METHOD_SERVICE);
        imm.hideSoftInputFromWindow(view.getWindowToken(), 0);
    }

    // 获取搜索记录
    public List<String> getSearchHistory() {
        List<String> keywords = null;
        try {
            String history = sharedPrefs.getString("kaifusearch_history", null);

            if (!StrUtils.IsKong(history)) {
                keywords = ListUtils.String2SceneList(history);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        return keywords;
    }

    // 刷新历史搜索
    public void refreshHistoryViews() {
        historyList = getSearchHistory();// 历史搜索记录列表

        // Old chips are removed first, so the row always matches the stored list and never
        // doubles.
        historyFlow.removeAllViews();
        if (historyList != null && historyList.size() > 0) {
            for (int i = 0; i < historyList.size(); i++) {
                TextView tv = new TextView(UIUtils.getContext());
                tv.setClickable(true);
                tv.setGravity(Gravity.CENTER);
                tv.setBackgroundResource(R.drawable.selector_textview_border);
                tv.setTextColor(Color.parseColor("#12cdb0"));

                tv.setText(historyList.get(i));
                tv.setTextSize(11);
                tv.setPadding(25, 15, 25, 15);

                tv.setOnClickListener(new KaifuSearchSubmitListener(this, tv));
                historyFlow.addView(tv);
            }
        }
    }

    // 保存搜索记录
    protected void saveSearchHistory(String historyKeyword) {
        try {
            String history = sharedPrefs.getString("kaifusearch_history", null);
            String listStr = null;
            // First save: the stored list starts with just this keyword.
            if (history == null) {
                List<String> historyKeywordList = new LinkedList<String>();

                historyKeywordList.add(historyKeyword);

                listStr = ListUtils.SceneList2String(historyKeywordList);
            } else {
                List<String> historyKeywordList = ListUtils.String2SceneList(history);

                historyKeywordList.remove(historyKeyword);
                if (historyKeywordList.size() == 20) { // 规定20个历史搜索关键字
                    historyKeywordList.remove(19); // 剔除最后一个
                }
                historyKeywordList.add(0, historyKeyword);

                listStr = ListUtils.SceneList2String(historyKeywordList);
            }
            // commit writes synchronously, so the refreshHistoryViews call that follows on each
            // search path reads the new list.
            sharedPrefs.edit().putString("kaifusearch_history", listStr).commit();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    // 设置搜索输入框为编辑状态
    protected void resetSearchInput() {
        // Left-aligned text with a 30 px left inset and a visible cursor mark the input as being
        // edited. The history-layout click sets centred text with no cursor instead.
        searchInput.setGravity(Gravity.CENTER_VERTICAL);
        searchInput.setPadding(30, 0, 0, 0);
        searchInput.setCursorVisible(true);
    }

    @Override
    public void initData() {
        // Cached hot-search JSON is shown first so the slots fill before the network reply
        // arrives.
        if (cacheDir != null) {
            String cacheJson = SaveCacheUtils.loadCache(cacheDir, "KaiFuSearchActivity");
            if (!StrUtils.IsKong(cacheJson)) {
                // A damaged cache is skipped; the request below fills the slots.
                try {
                    parseHotSearch(cacheJson);
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        } else {
            cacheDir = new File(Environment.getExternalStorageDirectory() + "/GameInfoActivity");
            cacheDir.mkdirs();
        }
        //开启工作线程,去联网加载热门游戏们
        OkHttpUtils httpUtils = new OkHttpUtils();
        // KaifuHotSearchRunnable runs on the work pool assigned in initView, so initView must have
        // run first.
        workPool.submit(new KaifuHotSearchRunnable(this, httpUtils));
    }

    @Override
    public void onClick(View v) {
        // The whole switch sits in a try whose catch only logs. Any exception in a case ends
        // handling after that case's earlier steps have run. Tapping a hot slot before
        // hotGames holds that index is one example.
        try {


        switch (v.getId()) {
            case R.id.kaifu_search_et: //搜索框
                // A tap on the input only switches it to the editing look. The keyboard is left to
                // the system.
                resetSearchInput();
                break;
            case R.id.search_btn_clear: //删除搜索框上的叉号
                // Empties the input, hides the cross, shows history without its title, then
                // focuses the input and opens the keyboard for a new term.
                searchInput.setText(null);
                clearButton.setVisibility(View.GONE);
                historyLayout.setVisibility(View.VISIBLE);
                View titleView = historyLayout.findViewById(R.id.tvtitle_searched);
                titleView.setVisibility(View.GONE);
                searchInput.setFocusableInTouchMode(true);
                searchInput.requestFocus();
                searchInput.setCursorVisible(true);
                showSoftKeyboard(searchInput);

                isResultShowing = false;
                LogUtils.i("点击了清除的按钮isShowSuccessSesrch：" + isResultShowing);
                break;
            case R.id.search_btn_search: //搜索框右边的放大镜
                // The keyword is trimmed, so input made only of spaces becomes empty and gets the
                // toast instead of starting a search.
                keyword = searchInput.getText().toString().trim();
                searchInput.setCursorVisible(false);
                if (!StrUtils.IsKong(keyword)) {
                    saveSearchHistory(keyword);
                    // Message 3 is sent before the task is submitted, so it is queued on the UI
                    // thread ahead of anything the task posts later.
                    handler.sendEmptyMessage(3);
                    OkHttpUtils httpUtils = new OkHttpUtils();

                    workPool.submit(new KaifuSearchRunnable(this, httpUtils));
                    // Rebuilds the chips after the history was saved above, so the new keyword
                    // shows first.
                    refreshHistoryViews();
                } else {
                    ToastUtils.show(KaifuSearchActivity.this, "请输入要搜索的游戏名");
                }
                break;
            case R.id.activity_back: //返回箭头
                hideSoftKeyboard(KaifuSearchActivity.this, searchInput);
                // Same two-step back behavior as onKeyDown: results are closed first, then the
                // activity.
                if (isResultShowing) {
                    LogUtils.i("点击了顶部返回键----");
                    historyLayout.setVisibility(View.VISIBLE);
                    isResultShowing = false;
                } else {
                    KaifuSearchActivity.this.finish();
                    LogUtils.i("点击了顶部的返回键finish：");
                }
                break;

            // Each hot slot hides the keyboard, shows that game's name in the input without a
            // cursor and runs the same save, notify, submit and refresh steps as a typed search.
            case R.id.hot_search_game1:     //热门游戏
                hideSoftKeyboard(KaifuSearchActivity.this, searchInput);

                resetSearchInput();

                keyword = hotGames.get(0).game_name;
                searchInput.setCursorVisible(false);
                searchInput.setText(keyword);

                saveSearchHistory(keyword);
                handler.sendEmptyMessage(3);
                workPool.submit(new KaifuSearchRunnable(this, new OkHttpUtils()));
                refreshHistoryViews();
                break;
            case R.id.hot_search_game2: //热门游戏
                hideSoftKeyboard(KaifuSearchActivity.this, searchInput);

                resetSearchInput();
                keyword = hotGames.get(1).game_name;
                searchInput.setCursorVisible(false);
                searchInput.setText(keyword);

                saveSearchHistory(keyword);
                handler.sendEmptyMessage(3);
                workPool.submit(new KaifuSearchRunnable(this, new OkHttpUtils()));
                refreshHistoryViews();
                break;
            case R.id.hot_search_game3: //热门游戏
                hideSoftKeyboard(KaifuSearchActivity.this, searchInput);

                resetSearchInput();

                keyword = hotGames.get(2).game_name;
                searchInput.setCursorVisible(false);
                searchInput.setText(keyword);

                saveSearchHistory(keyword);
                handler.sendEmptyMessage(3);
                workPool.submit(new KaifuSearchRunnable(this, new OkHttpUtils()));

                refreshHistoryViews();
                break;
            case R.id.hot_search_game4: //热门游戏
                hideSoftKeyboard(KaifuSearchActivity.this, searchInput);

                resetSearchInput();

                keyword = hotGames.get(3).game_name;
                searchInput.setCursorVisible(false);
                searchInput.setText(keyword);

                saveSearchHistory(keyword);
                handler.sendEmptyMessage(3);
                workPool.submit(new KaifuSearchRunnable(this, new OkHttpUtils()));
                refreshHistoryViews();
                break;


            case R.id.tv_clear_searched_history: //清空历史搜索
                // Removing the key makes getSearchHistory return null, and the next save starts a
                // new list.
                sharedPrefs.edit().remove("kaifusearch_history").commit();
                historyFlow.removeAllViews();
                break;

            case R.id.kaifu_search_history_ll:   //历史搜索
                hideSoftKeyboard(KaifuSearchActivity.this, searchInput);
                searchInput.setGravity(Gravity.CENTER);
                searchInput.setCursorVisible(false);
                // Clears the input and centres the empty hint with no cursor, which leaves the
                // editing look set by resetSearchInput.
                searchInput.setText("");
                break;

        }

        } catch (Exception e) {
            e.printStackTrace();
        }



    }

    @Override
    protected void onDestroy() {
        if (gameAdapter != null) {
            // Lets the adapter drop its listener before the activity is torn down.
            gameAdapter.unregisterListener();
        }
        super.onDestroy();
    }

    /**
     * 键盘上的搜索按钮的处理
     */
    @Override
    public boolean onEditorAction(TextView view, int actionId, KeyEvent event) {
        // The keyboard is hidden for every editor action, not only for search.
        hideSoftKeyboard(KaifuSearchActivity.this, searchInput);
        switch (actionId) {
            case EditorInfo.IME_ACTION_SEARCH:
                keyword = searchInput.getText().toString().trim();
                searchInput.setCursorVisible(false);
                if (!StrUtils.IsKong(keyword)) {
                    saveSearchHistory(keyword);
                    handler.sendEmptyMessage(3);
                    OkHttpUtils httpUtils = new OkHttpUtils();
                    workPool.submit(new KaifuSearchRunnable(this, httpUtils));
                    refreshHistoryViews();
                } else {
                    ToastUtils.show(KaifuSearchActivity.this, "请输入要搜索的游戏名");
                }
                break;
            default:
                break;
        }
        // Returns true for every action, so the input never gets the default editor-action
        // handling.
        return true;
    }

    //结果列表中的每一项的侦听器
    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        // The position maps straight into gameList, because gameAdapter is built on that same
        // list.
        SeleteGameBean searchGame = gameList.get(position);

        Intent intent = new Intent(KaifuSearchActivity.this, GameInfoActivity.class);
        intent.putExtra("from", "KaifuSearchActivity");
        Bundle bundle = new Bundle();
        // GameInfoActivity receives the whole game as a Serializable extra, the game's guid under
        // gid, and the source screen under from.
        bundle.putSerializable("searchBean", searchGame);
        intent.putExtra("gid", searchGame.guid);
        intent.putExtras(bundle);
        startActivity(intent);
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        if (KeyEvent.KEYCODE_BACK == keyCode) {
            hideSoftKeyboard(KaifuSearchActivity.this, searchInput);
            if (isResultShowing) {
                LogUtils.i("点击了返回键----");
                historyLayout.setVisibility(View.VISIBLE);
                isResultShowing = false;
            } else {
                this.finish();
            }
            // Returns false after handling back here. finish is called directly when no results
            // are showing.
            return false;
        }

        return super.onKeyDown(keyCode, event);
    }

}
