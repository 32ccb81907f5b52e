/*
 * Static bridge that keeps the application context and the game activity and forwards requests to
 * them: exit, vibration, the more-games view, purchase and share links. Init must run first,
 * because every other method uses mydefendtheearth or mContext. Exit, more-games and purchase are
 * posted to the activity's UI thread with runOnUiThread. Share opens its link through an Intent on
 * the stored context. ShowAd does nothing.
 */
package com.DorneTia;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;

import cn.cmgame.billing.api.GameInterface;

import com.bririlia.bririlia;
import com.tendcloud.tenddata.TCAgent;

public class DorneTia 
{
	private static Context mContext;
	public static bririlia mydefendtheearth;
	public static void Init(Context context,bririlia my_bririlia)
	{
		mContext = context;
		mydefendtheearth = my_bririlia;
	}
	public static  void ShowAd(boolean is_show)
	{
		
	}
	
	public static void YDexit()
	{
		mydefendtheearth.runOnUiThread(new Runnable() {

			@Override
			public void run() {
				mydefendtheearth.exitGame();}
		});
	}
	
	public static void Shake()
	{
		// Always passes the same fixed value of 800, so callers cannot choose the strength or
		// length.
		mydefendtheearth.Shake(800);
	}
	public static void moreGame()
	{

		// The analytics event is recorded right away on the calling thread, before the view is
		// posted to the UI thread.
		TCAgent.onEvent(mydefendtheearth,"MoreGame_click");
		mydefendtheearth.runOnUiThread(new Runnable() {
			
			@Override
			public void run() {
				  GameInterface.viewMoreGames(mContext);
			}
		});
	}
	public static void Share(int type)
	{
		// Default link for any type outside 1 to 5. For example, Share(0) or Share(6) opens this
		// page.
		Uri mUri = Uri.parse("http://www.baidu.com");  
		if(type == 1)//weibo
		{
		    mUri = Uri.parse("http://v.t.sina.com.cn/share/share.php?url=&title=@examplestudio 2012三星全球挑战赛上获得二等奖的地球防卫者强势登场啦。地球防卫者是一款增强实景的射击游戏，引入最近热门的AR技术。将虚拟游戏与现实结合在一起。末日前夕，你在无助的等待么？拿起你的手机，与我一起来保卫地球！https://play.google.com/store/apps/details?id=com.bririlia"); 
		}
		else if(type == 2)//tecent
		{
		    mUri = Uri.parse("http://v.t.qq.com/share/share.php?title=&title=@examplestudio 2012三星全球挑战赛上获得二等奖的地球防卫者强势登场啦。地球防卫者是一款增强实景的射击游戏，引入最近热门的AR技术。将虚拟游戏与现实结合在一起。末日前夕，你在无助的等待么？拿起你的手机，与我一起来保卫地球！https://play.google.com/store/apps/details?id=com.bririlia"); 
		}
		else if(type == 3)//facebook
		{
		    mUri = Uri.parse("http://www.facebook.com/sharer.php?u=DEFEND THE EARTH, which won 2nd prize at Samsung Smart App Challenge 2012, is now strongly debuting. DEFEND THE EARTH is an enhanced virtual shooting game combining virtual game and reality by using the recently popular Augmented Reality technology. At the eve of doomsday, what are you still helplessly waiting for? Pick up your phone. Defend the earth with me! Click here for more detailshttps://play.google.com/store/apps/details?id=com.bririlia"); 
		}
		else if(type == 4)//twitter
		{
		    mUri = Uri.parse("http://twitter.com/home?status=DEFEND THE EARTH, which won 2nd prize at Samsung Smart App Challenge 2012, is debuting. https://play.google.com/store/apps/details?id=com.defendtheearthhttps://play.google.com/store/apps/details?id=com.bririlia"); 
		}
		else if(type == 5)
		{
		    mUri = Uri.parse("https://play.google.com/store/apps/details?id=com.bririlia"); 
		}
		// ACTION_VIEW lets the system choose which app handles the link. A failure to start it is
		// only printed, so the caller never learns whether sharing worked.
		Intent intent = new Intent(Intent.ACTION_VIEW, mUri);    
		 try{
		    mContext.startActivity(intent); 
		 }catch(Exception e){
			 e.printStackTrace();
		 }
		
	}
	public static void Buy()
	{
		mydefendtheearth.runOnUiThread(new Runnable() {
			
			@Override
			public void run() {
				 mydefendtheearth.Buy();
			}
		});
	}
	public static void ExitFalse()
	{
		// Sets the activity's Exitbool flag to true. Nothing in this class sets it back.
		mydefendtheearth.Exitbool = true;
	}	
}
