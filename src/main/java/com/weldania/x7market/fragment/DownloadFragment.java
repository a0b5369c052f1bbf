/*
 * Shows the download manager screen: a bar comparing used and free external storage, and a list of
 * downloads read from the database. Each loadData, run after the activity is created and again on
 * every resume, rebuilds the shared list from DownloadDao, lists rows whose DownUtils state is 4
 * or 6, and deletes rows whose state is 0 or 5 from the database. Tapping a row opens
 * GameInfoActivity with a SeleteGameBean built from that download.
 */
package com.weldania.x7market.fragment;

import android.content.Intent;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.os.Environment;
import android.os.StatFs;
import android.text.format.Formatter;
import android.view.View;
import android.widget.AdapterView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import com.weldania.x7market.R;
import com.weldania.x7market.activity.GameInfoActivity;
import com.weldania.x7market.adapter.DownloadListAdapter;
import com.weldania.x7market.bean.DownloadBean;
import com.weldania.x7market.bean.SeleteGameBean;
import com.weldania.x7market.db.dao.DownloadDao;
import com.weldania.x7market.utils.DownUtils;
import com.weldania.x7market.utils.LogUtils;
import com.weldania.x7market.utils.StrUtils;
import com.weldania.x7market.utils.UIUtils;

import java.io.File;
import java.util.LinkedList;
import java.util.List;

/**
 * 下载管理
 */
public class DownloadFragment extends BaseFragment implements AdapterView.OnItemClickListener{

	private ListView listView;
	
	private TextView freeBar;
	//已经用的
	private TextView usedBar;
	private TextView sizeText;
	
	private DownloadDao dao;
	/**
	 * Handed to the adapter, so it is cleared and refilled in place rather than replaced.
	 */
	private List<DownloadBean> downloads;
	private DownloadListAdapter adapter;
	
	/**
	 * Reads block counts for external storage with StatFs, turns them into rounded percentages,
	 * and sets the two bars' layout weights, each 150 pixels high, so their widths follow the
	 * ratio: the larger share gets used/free or free/used and the other gets 1. For example 75%
	 * used and 25% free gives weights 3 and 1.
	 */
	private void setData() {
		File path = Environment.getExternalStorageDirectory(); // 取得sdcard文件路径
		StatFs stat = new StatFs(path.getPath());
		long blockSize = stat.getBlockSize();
		long totalBlocks = stat.getBlockCount();
		long availableBlocks = stat.getAvailableBlocks();
		long usedblocks= stat.getBlockCount() - stat.getAvailableBlocks();
		
		//使用bar的权重值和空闲bar的权重值
		double used=Math.round((double) usedblocks/totalBlocks*100.0);
		double free=Math.round((double) availableBlocks/totalBlocks*100.0);
		
		String  totalSize = Formatter.formatFileSize(activity,
				totalBlocks * blockSize);// 总计
		String freeSize = Formatter.formatFileSize(activity, availableBlocks
				* blockSize);// 可用
		String  usedSize= Formatter.formatFileSize(activity, usedblocks
				* blockSize);// 已用
		
		if(used>free){
			
			LinearLayout.LayoutParams usedParams = new LinearLayout.LayoutParams(0, 150,  (float) (used/free));
			usedBar.setLayoutParams(usedParams);
			
			LinearLayout.LayoutParams freeParams=new LinearLayout.LayoutParams(0,150,(float) 1);
			freeBar.setLayoutParams(freeParams);
			
			
			
		}else if(free>=used){
			
			LinearLayout.LayoutParams usedParams = new LinearLayout.LayoutParams(0, 150,  (float) 1);
			usedBar.setLayoutParams(usedParams);
			
			LinearLayout.LayoutParams freeParams=new LinearLayout.LayoutParams(0,150,(float) (free/used));
			freeBar.setLayoutParams(freeParams);
			
		}
		
		sizeText.setText("已用:"+usedSize+"/可用:"+freeSize);
		
	}

	@Override
	public View createView() {

		View view=View.inflate(UIUtils.getContext(), R.layout.download_layout, null);
		
		listView=(ListView) view.findViewById(R.id.lv);
		sizeText=(TextView) view.findViewById(R.id.sizeTextView);
		usedBar=(TextView) view.findViewById(R.id.usedBar);
		freeBar=(TextView) view.findViewById(R.id.freeBar);
		
		listView.setDivider(new ColorDrawable(Color.parseColor("#f1f1f1")));
		listView.setDividerHeight(2);
				
		// The guards keep the DAO and list across view recreation, so the adapter made in loadData
		// still points at the same list.
		if(dao == null){
			dao=new DownloadDao(UIUtils.getContext());
		}
		if(downloads == null){
			downloads=new LinkedList<DownloadBean>();
		}
		
		setData();
		
		listView.setOnItemClickListener(this);
		
		return view;
	}
	
	@Override
	public void loadData() {
		downloads.clear();
		try {
			List<DownloadBean> dbList=dao.queryAll();
			LogUtils.i("Data2"+"数据库总大小----------------："+ dbList.size());
			
			for (int i = 0; i < dbList.size(); i++) {
				DownloadBean db =dbList.get(i);
				// A null row or an empty package name is skipped; the rows after it are still handled.
				if(db==null){
					continue;
				}
				
				if(StrUtils.IsKong(db.package_name)){
					continue;
				}
				// 根据包名、名字、大小取得当前下载状态
				int currentState = DownUtils.getInstance().getCurrentStateByPackageName(db.package_name, db.name,db.size+"");
				
				// Removing before adding stops the same bean from appearing twice in the list.
				if(currentState==4 ||currentState == 6){
					downloads.remove(db);
					downloads.add(db);
					
				}else if(currentState==0 ||currentState == 5){
					
					// States 0 and 5 drop the row from the database; the bean was already left out
					// of the list by the clear above. Other states are neither listed nor deleted.
					dao.deleteByPackageName(db.package_name);
					LogUtils.d("db 删除");
				}
			}
			// The adapter is created once, on the first load, and then only notified, since it
			// keeps a reference to downloads.
			if(adapter == null){
				adapter=new DownloadListAdapter(activity, downloads);
			    listView.setAdapter(adapter);
			}
		   adapter.notifyDataSetChanged();	
		} catch (Exception e) {
			
		}
		
	}
	

	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position,
			long id) {
		// position indexes downloads, the list behind the adapter; the guard skips only negative
		// positions.
		if(position>=0){
			Intent intent = new Intent(activity,GameInfoActivity.class);
			
			DownloadBean info = downloads.get(position); 
			SeleteGameBean bean=new SeleteGameBean();
			bean.package_name=info.package_name;
			bean.game_name=info.name;
			// Concatenating with an empty string turns the double size into text, such as 12.5
			// into "12.5".
			bean.gamesize=info.size+"";
			bean.guid=info.guid;
			
			Bundle bundle=new Bundle();
			bundle.putSerializable("managerBean", bean);  //设置bundle
			
			intent.putExtra("from","managerFragment");
			intent.putExtras(bundle);
			
			startActivity(intent);
		}
		
	}
	

	@Override
	public void onResume() {
		// Reloading on every resume picks up state changes made while the screen was hidden.
		loadData();
		super.onResume();
	}
}
