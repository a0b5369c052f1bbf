/*
 * Binds the title bar of a BaseActivity and builds one-tap share dialogs through ShareSDK. The
 * constructor finds the left image, the right image and the center text in the activity's layout,
 * and makes the left image close the activity. showShare fills the shared OnekeyShare field
 * according to a flag that picks either a featured share or a game-detail share. It then attaches
 * an inner callback that rewrites the text and title when Sina Weibo is the chosen platform. For
 * the featured share, getAssetsRes first puts the image file on external storage so that its path
 * can be shared.
 */
package com.weldania.x7market.myview;

import android.app.Activity;
import android.os.Environment;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import cn.sharesdk.framework.Platform;
import cn.sharesdk.framework.ShareSDK;
import cn.sharesdk.onekeyshare.OnekeyShare;
import cn.sharesdk.onekeyshare.ShareContentCustomizeCallback;
import cn.sharesdk.sina.weibo.SinaWeibo;

import com.weldania.x7market.R;
import com.weldania.x7market.activity.BaseActivity;
import com.weldania.x7market.bean.GameInfoBean;
import com.weldania.x7market.utils.LogUtils;
import com.weldania.x7market.utils.UIUtils;

import java.io.File;
import java.io.FileOutputStream;
import java.io.InputStream;
import java.io.OutputStream;

public class MyTitle {

	private TextView center_title;
	private ImageView imageview_title_left;
	private ImageView imageview_title_right;
	private View view_line;
	/**
	 * Created anew by each showShare call and also read by the inner callback, so both work on the
	 * dialog of the latest share.
	 */
	OnekeyShare oks ;
	/**
	 * Static streams shared by every getAssetsRes call and closed in its finally block.
	 */
	private static InputStream in;
	private static OutputStream out;




	public TextView getCenter_title() {
		return center_title;
	}

	public ImageView getImageview_title_left() {
		return imageview_title_left;
	}

	public ImageView getImageview_title_right() {
		return imageview_title_right;
	}

	public View getViewLine() {
		return view_line;
	}

	public void setCenter_title(TextView center_title) {
		this.center_title = center_title;
	}

	public void setCenter_titleContent(String contentText) {
		center_title.setText(contentText);
	}

	public void setImageview_title_left(ImageView imageview_title_left) {
		this.imageview_title_left = imageview_title_left;
	}

	public void setImageview_title_right(ImageView imageview_title_right) {
		this.imageview_title_right = imageview_title_right;
	}

	/**
	 * The activity's layout must already be set and must contain views with the three title ids,
	 * because the lookups happen here.
	 */
	public MyTitle(final BaseActivity activity) {
		imageview_title_left = (ImageView) activity
				.findViewById(R.id.imageview_title_left);
		imageview_title_right = (ImageView) activity
				.findViewById(R.id.imageview_title_right);
		center_title = (TextView) activity.findViewById(R.id.center_title);

		imageview_title_left.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				activity.closeActivity(activity);
			}
		});
	}
	
	
	/** Copies the bundled share image from the assets to external storage if it is not there yet. */
	public static void getAssetsRes()
	  {
	    // The same path is built again for the copy target and in showShare, and all three must
	    // match for the shared image to be found.
	    File file = new File(Environment.getExternalStorageDirectory().getAbsolutePath() + "/" + "xiao7.png");
	    // An existing file is kept as it is, so the asset is copied only while the file is absent.
	    if(!file.exists()){
	      try
	      {
	          in = UIUtils.getContext().getAssets().open("xiao7.png");
	        File targetFile = new File(Environment.getExternalStorageDirectory().getAbsolutePath(), "xiao7.png");
	        
	        System.out.println("---------:"+Environment.getExternalStorageDirectory().getAbsolutePath());
	        out = new FileOutputStream(targetFile);
	        // Copies in 1024-byte chunks until read returns -1 at end of stream, so a 2500-byte
	        // asset takes three writes of 1024, 1024 and 452 bytes.
	        byte[] buffer = new byte[1024];
	        while (true)
	        {
	          int count = in.read(buffer);
	          if (count <= 0)
	            break;
	          out.write(buffer, 0, count);
	          out.flush();
	        }
	      }
	      catch (Exception e)
	      {
	        LogUtils.d("\u4E0A\u4F20App\u56FE\u7247\u51FA\u9519");
	        // A partial copy is removed, so the next call copies the image again.
	        file.delete();
	      }
	      finally{
	        // Both streams are closed even after a failed copy, and the null checks skip any
	        // stream that was never opened.
	        try
	        {
	          if (out != null)
	            out.close();
	          if (in != null)
	            in.close();
	      }
	          catch (Exception e)
	          {
	            e.printStackTrace();
	          }
	        }
	    }
	  }
	
	/**
	 * mflag chooses the content: the featured flag shares a fixed title and text with the local
	 * image, and the game-detail flag builds them from mseleteGameInfoBean. mtid and mgid go into
	 * the download links.
	 */
	public void showShare(final Activity activity, final String mflag, final GameInfoBean.SeleteGameInfoBean mseleteGameInfoBean , final String mgid , final String mtid)
	  {
	    // ShareSDK is initialized with the activity before any dialog is built and shown.
	    ShareSDK.initSDK(activity);
	    if (mflag.equals("精选"))
	    {
	    
	     // Runs before setImagePath, so the local image exists when the dialog reads that path.
	     getAssetsRes();
	     oks = new OnekeyShare();
	       //关闭sso授权
	       oks.disableSSOWhenAuthorize(); 
	    oks.setTitle("星光游戏-精品手游福利平台");
	    oks.setTitleUrl("https://tg.gamestore.example/tgmarket/down?tid=" + mtid);
	    oks.setText("享受最便捷、超值的iOS/Android手游福利。");
	    oks.setImagePath(Environment.getExternalStorageDirectory().getAbsolutePath() + "/" + "xiao7.png");
	    oks.setUrl("https://tg.gamestore.example/tgmarket/down?tid=" + mtid);
	    
	    }else if(mflag.equals("游戏详情")){
	      oks = new OnekeyShare();
	          //关闭sso授权
	          oks.disableSSOWhenAuthorize(); 

	      
	      String discount_type = mseleteGameInfoBean.getDiscount_type();
	      // Type "1" puts the game name and its recharge discount in the title, and type "2" uses
	      // the display name. For any other type no title is set.
	      if("1".equals(discount_type)){
	        oks.setTitle("" + mseleteGameInfoBean.getGame_name() + "(充值" + mseleteGameInfoBean.getGamediscount() + "折)");

	      }else if("2".equals(discount_type)){
	        oks.setTitle(mseleteGameInfoBean.getShow_name());

	      }
	        
	          // Detail shares use the logo's URL instead of a local file.
	          oks.setImageUrl(mseleteGameInfoBean.getGame_logo());
	          oks.setText(mseleteGameInfoBean.getOne_game_info());

	          
	          oks.setTitleUrl("https://www.gamestore.example/tggame/down?tgid=" + mtid + "&gid=" + mgid);
	          oks.setUrl("https://www.gamestore.example/tggame/down?tgid=" + mtid + "&gid=" + mgid);
	    }
	    // Silent mode and the callback are applied for both flags, and the callback gets the same
	    // arguments so it can rebuild the Weibo text.
	    oks.setSilent(true);
	    oks.setShareContentCustomizeCallback(new ShareContentCustomizeDemo(mflag, mseleteGameInfoBean, mtid, mgid));
	    
	          oks.show(activity);
	        
	  }

	/** Replaces the share text and title for Sina Weibo. */
	public class ShareContentCustomizeDemo implements ShareContentCustomizeCallback{

		private String mflag;
		private GameInfoBean.SeleteGameInfoBean mseleteGameInfoBean;
		private String mtid ;
		private String mgid ;
		/**
		 * Keeps showShare's arguments for when onShare runs after the user picks a platform.
		 */
		public ShareContentCustomizeDemo(String mflag, GameInfoBean.SeleteGameInfoBean mseleteGameInfoBean, String mtid,
				String mgid) {
			this.mflag = mflag;
			this.mseleteGameInfoBean = mseleteGameInfoBean;
			this.mtid = mtid;
			this.mgid = mgid;
		}
		/**
		 * Holds the latest game-detail text built for Weibo.
		 */
		private String textCustomize;
		@Override
		public void onShare(Platform platform, Platform.ShareParams paramsToShare) {
	        oks.setSilent(true);
	        // Only Sina Weibo is changed, and every other platform keeps the parameters set in
	        // showShare.
	        if (SinaWeibo.NAME.equals(platform.getName())) {
	        	if(mflag.equals("精选")){
		        	// The featured text ends with the same tid download link that showShare sets.
		        	paramsToShare.setText("星光游戏-iOS/Android精品手游福利平台-享受最便捷、超值的iOS/Android手游福利。https://tg.gamestore.example/tgmarket/down?tid=" + mtid);
		    		paramsToShare.setTitle("星光游戏");
	        	}else if(mflag.equals("游戏详情")){
	        		// Any discount type other than "1" gets the text without a discount.
	        		String discount_type = mseleteGameInfoBean.getDiscount_type();
	        		if("1".equals(discount_type)){
	        			// With discount type "1", the text is the game name, then the discount in
	        			// brackets, then a colon, then the one-line info, then the link carrying
	        			// tgid and gid.
	        			textCustomize = mseleteGameInfoBean.getGame_name() + "(充值"+mseleteGameInfoBean.getGamediscount()+"折)：" + mseleteGameInfoBean.getOne_game_info() + "https://www.gamestore.example/tggame/down" + "?tgid=" + mtid + "&gid=" + mgid;
	        		}
	        		else {
	        			textCustomize = mseleteGameInfoBean.getGame_name() + "：" + mseleteGameInfoBean.getOne_game_info() + "https://www.gamestore.example/tggame/down" + "?tgid=" + mtid + "&gid=" + mgid;
	        		}
	        		paramsToShare.setText(textCustomize);
	        		paramsToShare.setTitle("星光游戏");
	        	}
	         }
		}
		
	}
	
}
