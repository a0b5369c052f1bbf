/*
 * Runs the search screen: a text box, four hot-game slots, a flow of saved search tags and a
 * result list. Hot games come from a cached JSON file, then from a request on the work pool; the
 * parsed bean goes to handler as message 1, which fills the slots. A search from the keyboard, the
 * search button or a hot slot sets keyword, saves it to the front of the history in shared
 * preferences, posts message 3 to show the loading dialog, submits SplitSearchRequestTask and
 * redraws the history tags. SearchHandler's message 2 replaces the result list.
 */
package com.weldania.x7market.fragment;

import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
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
import com.weldania.x7market.activity.GameInfoActivity;
import com.weldania.x7market.adapter.GameAdapter;
import com.weldania.x7market.bean.HotSearchBean;
import com.weldania.x7market.bean.SearchResultBean;
import com.weldania.x7market.bean.SeleteGameBean;
import com.weldania.x7market.download.TaskExecutor;
import com.weldania.x7market.download.ThreadPools;
import com.weldania.x7market.myview.DialogLucency;
import com.weldania.x7market.myview.FlowLayout;
import com.weldania.x7market.myview.GameAndGameNam;
import com.weldania.x7market.utils.EditTextUtil;
import com.weldania.x7market.utils.ListUtils;
import com.weldania.x7market.utils.LogUtils;
import com.weldania.x7market.utils.OkHttpUtils;
import com.weldania.x7market.utils.SaveCacheUtils;
import com.weldania.x7market.utils.StrUtils;
import com.weldania.x7market.utils.ToastUtils;
import com.weldania.x7market.utils.UIUtils;

import java.io.File;
import java.util.LinkedList;
import java.util.List;

/**
 * 搜索页
 */

public class SearchFragment extends BaseFragment implements View.OnClickListener,AdapterView.OnItemClickListener,TextView.OnEditorActionListener{

    private View rootView;
   
    /**
     * Result list from the last message 2; its items are copied into searchItems.
     */
    List<SeleteGameBean> selectedItems;
    
    TaskExecutor dataLoader;
    HotSearchBean hotSearch;
    File cacheDir;
    
    /**
     * The list behind the result adapter; message 2 clears and refills it, and onItemClick reads
     * from it by position.
     */
    List<SeleteGameBean> searchItems;
    SearchResultBean searchResult;
    GameAdapter searchAdapter;
    
    /**
     * Set by message 1 from hotSearch; hot slot N reads element N-1.
     */
    List<HotSearchBean.HotGameBean> hotGames;
    
    EditText searchInput;
    
    DialogLucency loadingDialog;
    
    private TextView clearHistoryButton;
    /**
     * Set just before each SplitSearchRequestTask is submitted.
     */
    String keyword;
    /**
     * Saved keywords, newest first; reassigned by each load and null when none are saved.
     */
    private List<String> history;
    private ImageView clearIcon;
    private ImageView searchButton;
    /**
     *  历史搜索记录提示
     */
    TextView historyTitle;

 // 热门搜索控件
	ImageView hotIcon1;
	ImageView hotIcon2;
	ImageView hotIcon3;
	ImageView hotIcon4;
	
	TextView hotName1;
	TextView hotName2;
	TextView hotName3;
	TextView hotName4;
	
	private GameAndGameNam hotItem1;
	private GameAndGameNam hotItem2;
	private GameAndGameNam hotItem3;
	private GameAndGameNam hotItem4;
	
	/**
	 *  搜索输入框清空内容按钮
	 */
	LinearLayout clearLayout;
	/**
	 *  搜索记录标签容器
	 */
	private FlowLayout historyLayout;

	//搜索结果列表控件
	ListView resultList;
	
	
	@Override
	public View createView() {
			
		rootView = View.inflate(UIUtils.getContext(), R.layout.search_layout,
			null);
		
		searchInput=(EditText) rootView.findViewById(R.id.et_content);
		clearIcon=(ImageView) rootView.findViewById(R.id.clearIcon);
		searchButton=(ImageView) rootView.findViewById(R.id.Search);
		
		// dataLoader is set here because loadData submits to it after createView; initHistory
		// below must also run before EditClear, since it assigns clearLayout, which EditClear
		// receives.
		dataLoader = ThreadPools.getWorkPool();
		
		//搜索记录
		initHistory();
		
		//搜索输入框编辑和清除内容
		EditTextUtil.EditClear(searchInput, clearIcon, clearLayout,getActivity());	
				
		// Each item holds its own gameIcon and gameName, so the lookup goes through the item and
		// not rootView, because the ids repeat.
		hotItem1=(GameAndGameNam) rootView.findViewById(R.id.gameItem1);
		hotIcon1=(ImageView) hotItem1.findViewById(R.id.gameIcon);
		hotName1=(TextView)hotItem1.findViewById(R.id.gameName);
		
		hotItem2=(GameAndGameNam) rootView.findViewById(R.id.gameItem2);
		hotIcon2=(ImageView) hotItem2.findViewById(R.id.gameIcon);
		hotName2=(TextView) hotItem2.findViewById(R.id.gameName);
		
		hotItem3=(GameAndGameNam) rootView.findViewById(R.id.gameItem3);
		hotIcon3=(ImageView) hotItem3.findViewById(R.id.gameIcon);
		hotName3=(TextView)hotItem3.findViewById(R.id.gameName);
		
		hotItem4=(GameAndGameNam) rootView.findViewById(R.id.gameItem4);
		hotIcon4=(ImageView)hotItem4.findViewById(R.id.gameIcon);
		hotName4=(TextView) hotItem4.findViewById(R.id.gameName);
		
		resultList=(ListView) rootView.findViewById(R.id.searchList);
		resultList.setDivider(new ColorDrawable(Color.parseColor("#f1f1f1")));
		resultList.setDividerHeight(2);
				
		// The box starts centered with no cursor; resetInputStyle switches it to left-aligned
		// editing when tapped.
		searchInput.setGravity(Gravity.CENTER);
		searchInput.setCursorVisible(false);
		searchInput.setHintTextColor(Color.parseColor("#666666"));
		
		//监听
		searchButton.setOnClickListener(this);
		hotItem1.setOnClickListener(this);
		hotItem2.setOnClickListener(this);
		hotItem3.setOnClickListener(this);
		hotItem4.setOnClickListener(this);
		searchInput.setOnClickListener(this);
		
		searchInput.setOnEditorActionListener(this);    //软键盘的搜索
		resultList.setOnItemClickListener(this);
		
		//由dialog包裹一个loading的动画
		if (searchItems == null) {
			searchItems = new LinkedList<SeleteGameBean>();
		}
		// The dialog, result list, adapter and cache folder are each created only when missing, so
		// they survive a recreated view.
		if(loadingDialog==null){
			loadingDialog = new DialogLucency(getActivity(), R.style.dialog);
		}
		if (searchAdapter == null) {
			searchAdapter = new GameAdapter(activity,searchItems);
		}

		// Folder on external storage that holds the hot-search cache; loadData creates it too if
		// this step did not run.
		if (cacheDir == null) {
			cacheDir = new File(Environment.getExternalStorageDirectory()
					+ "/GameInfoActivity");
			cacheDir.mkdirs();
		}
		resultList.setAdapter(searchAdapter);
		searchAdapter.refresh();	
		
		return rootView;
	}
	/**
	 * Finds the history widgets, wires the two clear buttons, then adds one clickable tag per
	 * saved keyword, in stored order, to the flow layout. Tags made here use SearchClickListener,
	 * while refreshHistoryView uses SearchLocationClickListener.
	 */
	private void initHistory(){
		  //搜索记录
		clearLayout=(LinearLayout) rootView.findViewById(R.id.layout_content);
		historyTitle=(TextView) rootView.findViewById(R.id.historyTitle);
		historyLayout=(FlowLayout)rootView.findViewById(R.id.historyList);
				
		clearHistoryButton=(TextView) rootView.findViewById(R.id.clearHistory);
         
        clearHistoryButton.setOnClickListener(this);
        clearLayout.setOnClickListener(this);       //搜索框左侧叉清空内容
         
        //--------------搜索记录加载
				if(history==null){
					history=new LinkedList<String>();
				}
				
				
				// loadSearchHistory returns null when nothing is saved or parsing fails, so
				// history can be null after this.
				history=loadSearchHistory();
				LogUtils.d("第一次加载搜索记录："+history);
				
				if(history!=null &&history.size()>0){    
					
					for (int i = 0; i < history.size(); i++) {
						
						TextView tag=new TextView(UIUtils.getContext());
						tag.setClickable(true);
						
						tag.setGravity(Gravity.CENTER);						
						tag.setBackgroundResource(R.drawable.shape4);
						tag.setTextColor(Color.parseColor("#12cdb0"));
				
						String savedKeyword=history.get(i);						
						tag.setText(savedKeyword);
						tag.setTextSize(11);
						tag.setPadding(25, 15, 25, 15);
						
						tag.setOnClickListener(new SearchClickListener(SearchFragment.this,tag));
						historyLayout.addView(tag);
					}
					return;
				}			
	}
	
	/**
	 * 重置搜索输入框的位置
	 * 光标的显示
	 */
	final void resetInputStyle() {
		searchInput.setGravity(Gravity.CENTER_VERTICAL);
		searchInput.setPadding(30, 0, 0, 0);
		searchInput.setCursorVisible(true);
	}	
	
	@Override
	public void loadData() {

		// The cached hot list is shown first so the slots fill before the network answers; the
		// request below runs either way.
		if (cacheDir != null) {
			String cache = SaveCacheUtils.loadCache(cacheDir, "hotGameSearchFragment");

			if (!StrUtils.IsKong(cache)) {
				// A damaged cache is skipped; the request below fills the slots.
				try {
					handleHotSearchJson(cache);
				} catch (Exception e) {
					e.printStackTrace();
				}
			}
		} else {
			
			cacheDir = new File(Environment.getExternalStorageDirectory()
					+ "/GameInfoActivity");
			cacheDir.mkdirs();
		}
		
      //请求数据为加载热门游戏
		OkHttpUtils httpUtils = new OkHttpUtils();
		// HotSearchRequestTask gets this fragment and a new HTTP helper and runs on dataLoader.
		dataLoader.submit(new HotSearchRequestTask(this, httpUtils));
		searchAdapter.refresh();
	
	}
	
	
	/**
	 * 软键盘的搜索
	 * @param textView
	 * @param actionId
	 * @param event
	 */
	@Override
	public boolean onEditorAction(TextView textView, int actionId, KeyEvent event) {
		// The keyboard is hidden for every editor action, but only IME_ACTION_SEARCH starts a
		// search; returning true marks every action as handled.
		hideKeyboard(getActivity(), searchInput);
		switch (actionId) {
		
		case EditorInfo.IME_ACTION_SEARCH:	//软键盘的搜索
			// keyword is set before the task is submitted, as the field requires; an entry that
			// StrUtils.IsKong accepts only shows a toast.
			keyword = searchInput.getText().toString().trim();
			searchInput.setCursorVisible(false);
			if (StrUtils.IsKong(keyword)) {
				ToastUtils.show(activity,"请输入要搜索的游戏名");
			} else {
				//搜索记录保存
				saveSearchHistory(keyword);
				//搜索加载动画
				handler.sendEmptyMessage(3);

				OkHttpUtils httpUtils = new OkHttpUtils();
				dataLoader.submit(new SplitSearchRequestTask(this, httpUtils));
				//刷新记录
				refreshHistoryView();
			}
			break;
		default:
			break;
		}
		return true;
	}
	//搜索出来的列表    点击   item跳转   信息界面activity
	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
		// position indexes searchItems, the list behind the current adapter.
		SeleteGameBean bean=searchItems.get(position);
	
		Intent intent = new Intent(activity,GameInfoActivity.class);
		//用于信息页处理不同的点击逻辑
		intent.putExtra("from","searchFragment");
		
		Bundle bundle=new Bundle();
		bundle.putSerializable("searchBean", bean);
		
   	 	// The guid travels both inside the serialized bean and as a separate gid extra.
   	 	intent.putExtra("gid",bean.guid);	 	 
		intent.putExtras(bundle);
		
		
		startActivity(intent);	
		
	}
	
	public void hideKeyboard(Context context, View view) {
		InputMethodManager imm = (InputMethodManager) context
				.getSystemService(Context.INPUT_METHOD_SERVICE);
		imm.hideSoftInputFromWindow(view.getWindowToken(), 0);
	}
	
	/**
	 * Stores keywords newest first with no duplicates: the keyword is removed if present, the last
	 * entry is dropped when exactly 20 remain, and the keyword goes to the front, which caps lists
	 * built here at 20. For example, history [b, a] and keyword a gives [a, b]. The list is saved
	 * as one string under search_history, and any failure is only logged.
	 */
	public void saveSearchHistory(String keyword) {
		try {
			String oldStr = preferences.getString("search_history", null);

			String result;
			if (oldStr == null) {
				List<String> oldList = new LinkedList<String>();
				oldList.add(keyword);

				result = ListUtils.SceneList2String(oldList);
			} else {
				List<String> oldList = ListUtils.String2SceneList(oldStr);		
				               //若包含当前的keyword    移除了再重新添加
				oldList.remove(keyword);
				
				if (oldList.size() == 20) { //长度为20   去除最后一个   再添在最前面
					oldList.remove(19);
				}
				oldList.add(0, keyword);
				
				result = ListUtils.SceneList2String(oldList);
			}
			// commit writes synchronously, so the refreshHistoryView call that follows each save
			// already sees this keyword.
			preferences.edit().putString("search_history", result).commit();
		} catch (Exception e) {
			e.printStackTrace();
		}
	}
	
	
	/**
	 * 刷新搜索记录     水平控件
	 */
	public void refreshHistoryView(){
		
				// Rebuilds every tag from preferences instead of patching the layout, so the view
				// matches the saved order after each search.
				history=loadSearchHistory();
				//调用方法前移除所有view
				historyLayout.removeAllViews();
				
				if(history!=null &&history.size()>0){
					for (int i = 0; i < history.size(); i++) {
						TextView tag=new TextView(UIUtils.getContext());
						tag.setClickable(true);				
						tag.setGravity(Gravity.CENTER);						
						tag.setBackgroundResource(R.drawable.shape4);
						tag.setTextColor(Color.parseColor("#12cdb0"));
				
						String savedKeyword=history.get(i);						
						tag.setText(savedKeyword);
						tag.setTextSize(11);
						tag.setPadding(25, 15, 25, 15);
						
						tag.setOnClickListener(new SearchLocationClickListener(SearchFragment.this,tag));			
						historyLayout.addView(tag);
					}	
				}					
	}
	
	/**
	 * Returns null when StrUtils.IsKong accepts the stored string or parsing throws; otherwise the
	 * parsed list.
	 */
	public List<String>  loadSearchHistory(){
		List<String> list = null;
		try {
			String oldStr = preferences.getString("search_history", null);

			if (!StrUtils.IsKong(oldStr)) {
				list = ListUtils.String2SceneList(oldStr);
			} 
						
		} catch (Exception e) {
			e.printStackTrace();
		}
		
		return list;
	}
	
	@Override
	public void onClick(View v) {	
		// Any exception is logged and dropped, for example a hot item tapped while hotGames is still null.
		try {
			// Every search path here keeps the same order: set keyword, save history, show the
			// loading dialog, submit the task, redraw tags.
			switch (v.getId()) {
			case R.id.clearHistory:      //清空本地记录   然后移除HistoryLayout里面的所有view
				
				// Only the stored history and the tags are cleared; the history field keeps its
				// old list until the next load.
				preferences.edit().remove("search_history").commit();
				
				historyLayout.removeAllViews();
				
				break;
			case R.id.Search: {          //点击右上角的搜索按钮
				//优先隐藏键盘
				hideKeyboard(getActivity(), searchInput);
				
				keyword = searchInput.getText().toString().trim();
				searchInput.setCursorVisible(false);
				if (StrUtils.IsKong(keyword)) {
					ToastUtils.show(activity,"请输入要搜索的游戏名");
				} else {
					saveSearchHistory(keyword);
					LogUtils.d("点击右上角搜索按钮后集合："+history);
					//搜索加载动画
					handler.sendEmptyMessage(3);
										
					OkHttpUtils httpUtils = new OkHttpUtils();
					dataLoader.submit(new SplitSearchRequestTask(this, httpUtils));
					refreshHistoryView();
				}
				
				break;
			}
			// layout_content is clearLayout, the clear button beside the box: it empties the text
			// and returns the box to its centered, cursorless state.
			case R.id.layout_content:
				hideKeyboard(getActivity(), searchInput);
				searchInput.setGravity(Gravity.CENTER);
				searchInput.setCursorVisible(false);
				searchInput.setText("");
				
				break;
			// Hot slots 1 to 4 map to hotGames indices 0 to 3, and the game name is also put into
			// the box before searching.
			case R.id.gameItem1: {  //第一个热门游戏
				hideKeyboard(getActivity(), searchInput);
				resetInputStyle();
				keyword=hotGames.get(0).game_name;
				searchInput.setCursorVisible(false);
				LogUtils.d("第一个热门游戏"+keyword);
				//edittext显示
				searchInput.setText(keyword);
				//记录和加载动画
				saveSearchHistory(keyword);
				handler.sendEmptyMessage(3);
				OkHttpUtils httpUtils = new OkHttpUtils();
				dataLoader.submit(new SplitSearchRequestTask(this, httpUtils));
				//刷新记录
				refreshHistoryView();
				break;
			}
			case R.id.gameItem2: {  //第二个热门游戏
				
				hideKeyboard(getActivity(), searchInput);
				resetInputStyle();
				keyword=hotGames.get(1).game_name;
				searchInput.setCursorVisible(false);
				LogUtils.d("第二个热门游戏"+keyword);
				//edittext显示
				searchInput.setText(keyword);
				saveSearchHistory(keyword);
				//记录和加载动画
				handler.sendEmptyMessage(3);
				
				OkHttpUtils httpUtils = new OkHttpUtils();
				dataLoader.submit(new SplitSearchRequestTask(this, httpUtils));
				//刷新记录
				refreshHistoryView();
				break;
			}
			case R.id.gameItem3: {  //第三个热门游戏
				
				hideKeyboard(getActivity(), searchInput);
				resetInputStyle();
				keyword=hotGames.get(2).game_name;
				searchInput.setCursorVisible(false);
				LogUtils.d("第三个热门游戏"+keyword);
				//edittext显示
				searchInput.setText(keyword);
				//记录和加载动画
				saveSearchHistory(keyword);
				handler.sendEmptyMessage(3);
				
				OkHttpUtils httpUtils = new OkHttpUtils();
				dataLoader.submit(new SplitSearchRequestTask(this, httpUtils));
				//刷新记录
				refreshHistoryView();
				break;
			}
			case R.id.gameItem4: {  //第四个热门游戏
				hideKeyboard(getActivity(), searchInput);
				resetInputStyle();
				keyword=hotGames.get(3).game_name;
				searchInput.setCursorVisible(false);
				//edittext显示
				searchInput.setText(keyword);
				//记录和加载动画
				saveSearchHistory(keyword);
				handler.sendEmptyMessage(3);
				
				OkHttpUtils httpUtils = new OkHttpUtils();
				dataLoader.submit(new SplitSearchRequestTask(this, httpUtils));
				//刷新记录
				refreshHistoryView();
				break;
			}
			case R.id.et_content:
				resetInputStyle();
				break;
			

			default:
				break;
			}

		} catch (Exception e) {
			e.printStackTrace();
		}
		
	}

	/**
	 * Stores the parsed result in searchResult; nothing on screen changes from here.
	 */
	protected void parseSearchResult(String json) {
		Gson gson=new Gson();
		//json解析
		searchResult=gson.fromJson(json, SearchResultBean.class);
	
	}

	/**
	 *  解析热门搜索数据并通知界面刷新
	 */
	protected void handleHotSearchJson(String json) {
		// Parses the hot-search JSON and hands the bean to handler as message 1, so SearchHandler
		// fills the slots. A parse failure throws to the caller, which loadData catches on the
		// cache path.
		Gson gson=new Gson();
		hotSearch=gson.fromJson(json, HotSearchBean.class);
	
		Message msg=Message.obtain();
		msg.obj=hotSearch;
		msg.what=1;
		handler.sendMessage(msg);
	}
	
	
/**
 * Created with the fragment and holding a reference to it; the UI updates for hot games, results
 * and the loading dialog go through its message codes 1 to 4.
 */
public Handler handler = new SearchHandler(this);
}
