/*
 * Static bridge between a Cocos2d-x activity and the WeChat SDK: setApplicationID should be called
 * before setActivity, which creates and registers the shared IWXAPI that every send path uses.
 * Each public send method posts its work to the UI thread. There a handler checks, in order,
 * network, WeChat install and (for timeline shares) API support, then builds a WXMediaMessage with
 * a JPEG thumbnail and sends it as a request. handleRewardWX carries a result code the other way,
 * into native code on the GL thread. All state lives in static fields, so there is one activity
 * and one API per process.
 */
package com.rensara.tool.wx;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Typeface;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.widget.Toast;

import com.tencent.mm.sdk.openapi.IWXAPI;
import com.tencent.mm.sdk.openapi.SendMessageToWX;
import com.tencent.mm.sdk.openapi.WXAPIFactory;
import com.tencent.mm.sdk.openapi.WXAppExtendObject;
import com.tencent.mm.sdk.openapi.WXImageObject;
import com.tencent.mm.sdk.openapi.WXMediaMessage;
import com.tencent.mm.sdk.openapi.WXTextObject;
import com.tencent.mm.sdk.openapi.WXWebpageObject;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStream;

import org.cocos2dx.lib.Cocos2dxActivity;

public class WeChatManager
{

	private static final int THUMB_WIDTH = 150;
	private static final int THUMB_HEIGHT = 150;
	/**
	 * Minimum value of getWXAppSupportAPI() for which timeline sharing is allowed; compared with
	 * >=.
	 */
	private static final int TIMELINE_SUPPORTED_VERSION = 0x21020001;
	/**
	 * Null until setActivity runs; every handler dereferences it without a check, so sends before
	 * setActivity throw NullPointerException.
	 */
	private static IWXAPI api;
	/**
	 * Read only when setActivity creates the API, so changing it afterwards does not affect the
	 * registered instance.
	 */
	public static String mApplicationID = "";
	/**
	 * Supplies the context for assets, toasts, connectivity and thread hopping; only
	 * handleRewardWX guards against it being null.
	 */
	private static Cocos2dxActivity mActivity = null;

	/**
	 * Implemented in native code; called only from handleRewardWX, on the GL thread.
	 */
	private native static void nativeOnRewardWX(int errCode);

	public static Cocos2dxActivity getActivity()
	{
		return mActivity;
	}

	public static void setActivity(Cocos2dxActivity activity)
	{
		mActivity = activity;
		// Each call builds and registers a fresh API instance with the current application id,
		// replacing any earlier one.
		api = WXAPIFactory.createWXAPI(mActivity, mApplicationID, true);
		api.registerApp(mApplicationID);
	}

	/*
	 * 判断微信版本是否支持朋友圈的功能
	 */
	public static boolean isSupportedWXTimeLine()
	{
		boolean isSupported = false;
		// A false result also shows a toast, so callers simply return without reporting anything
		// further.
		if (api.getWXAppSupportAPI() >= TIMELINE_SUPPORTED_VERSION)
		{
			isSupported = true;
		}
		else
		{
			Toast.makeText(mActivity, "WeChat timeline not supported!", Toast.LENGTH_LONG).show();
		}

		return isSupported;
	}

	/**
	 * Checks run network, then install, then timeline support, and each failure ends the share
	 * with at most a toast. The timeline branch sends a webpage object carrying url; the session
	 * branch sends an app-extend object with empty extInfo, and url is not used there.
	 */
	private static void handlerSendWXMsg(String title, String url, String text, String thumbImgPath, final boolean isTimeLine)
	{
		if (isNetWorkConnect())
		{
			if (api.isWXAppInstalled())
			{
				if (isTimeLine && !isSupportedWXTimeLine())
				{
					return;
				}
				WXWebpageObject webpage = null;
				WXAppExtendObject appdata = null;
				InputStream in = null;
				try
				{
					in = mActivity.getAssets().open(thumbImgPath);
					Bitmap bmp = BitmapFactory.decodeStream(in);
					WXMediaMessage msg = null;
					if (isTimeLine)
					{
						webpage = new WXWebpageObject();
						webpage.webpageUrl = url;
						msg = new WXMediaMessage(webpage);
						msg.description = text;
						msg.title = title;
						// The decoded asset is compressed at full size, not scaled, and
						// bmpToByteArray recycles it afterwards.
						msg.thumbData = bmpToByteArray(bmp, true);
						SendMessageToWX.Req req = new SendMessageToWX.Req();
						req.transaction = buildTransaction("imgtext");
						req.message = msg;
						req.scene = SendMessageToWX.Req.WXSceneTimeline;
						api.sendReq(req);
					}
					else
					{
						appdata = new WXAppExtendObject();
						appdata.extInfo = "";
						msg = new WXMediaMessage();
						msg.title = title;
						msg.description = text;
						msg.thumbData = bmpToByteArray(bmp, true);
						msg.mediaObject = appdata;
						SendMessageToWX.Req req = new SendMessageToWX.Req();
						req.transaction = buildTransaction("appdata");
						req.message = msg;
						req.scene = SendMessageToWX.Req.WXSceneSession;
						api.sendReq(req);
					}
				}
				catch (IOException e)
				{
					Toast.makeText(mActivity, thumbImgPath + "no found!", Toast.LENGTH_LONG).show();
				}
				finally
				{
					// Closing happens on success and failure alike; close errors are swallowed
					// because the message has already been sent or abandoned.
					if (in != null)
					{
						try
						{
							in.close();
						}
						catch (IOException e)
						{
						}
					}
				}
			}
			else
			{
				Toast.makeText(mActivity, "WeChat no installed!", Toast.LENGTH_LONG).show();
			}
		}
		else
		{
			Toast.makeText(mActivity, "Network is not available!", Toast.LENGTH_SHORT).show();
		}
	}

	/**
	 * Returns at once from any thread; the share runs later on the UI thread, where the toasts are
	 * shown, and no result reaches the caller.
	 */
	public static void sendWXMsg(final String title, final String url, final String text, final String imgPath, final boolean isTimeLine)
	{
		mActivity.runOnUiThread(new Runnable() {

			@Override
			public void run() {
				handlerSendWXMsg(title, url, text, imgPath, isTimeLine);
			}
		});
	}

	/**
	 * Same check order as the link share, but no asset is read; the text fills both the text
	 * object and the description.
	 */
	private static void handlerSendWXMsgText(String text, boolean isTimeLine)
	{
		if (isNetWorkConnect())
		{
			if (api.isWXAppInstalled())
			{
				if (isTimeLine && !isSupportedWXTimeLine())
				{
					return;
				}
				WXTextObject textObj = new WXTextObject();
				textObj.text = text;
				WXMediaMessage msg = new WXMediaMessage();
				msg.mediaObject = textObj;
				msg.description = text;
				SendMessageToWX.Req req = new SendMessageToWX.Req();
				req.transaction = buildTransaction("text");
				req.message = msg;
				req.scene = isTimeLine ? SendMessageToWX.Req.WXSceneTimeline : SendMessageToWX.Req.WXSceneSession;
				api.sendReq(req);
			}
			else
			{
				Toast.makeText(mActivity, "WeChat no installed!", Toast.LENGTH_LONG).show();
			}
		}
		else
		{
			Toast.makeText(mActivity, "Network is not available!", Toast.LENGTH_SHORT).show();
		}
	}

	public static void sendWXMsgText(final String text, final boolean isTimeLine)
	{
		mActivity.runOnUiThread(new Runnable() {
			@Override
			public void run() {
				handlerSendWXMsgText(text, isTimeLine);
			}
		});
	}

	/**
	 * The main image comes from assets and gets the score drawn on it; the composed bitmap is the
	 * shared image and the source of its thumbnail.
	 */
	private static void handlerSendWXMsgImg(String imgPath, String thumbImgPath, boolean isTimeLine, int scores, int levels)
	{
		if (isNetWorkConnect())
		{
			if (api.isWXAppInstalled())
			{
				if (isTimeLine && !isSupportedWXTimeLine())
				{
					return;
				}
				InputStream in = null;
				InputStream thumbin = null;
				try
				{
					in = mActivity.getAssets().open(imgPath);
                    try
                    {
                        thumbin = mActivity.getAssets().open(thumbImgPath);
                    }
                    catch (IOException e)
                    {
                        // The thumbnail below is scaled from the main image, so a missing one stops nothing.
                    }
                    // With levels equal to 1 the score is shown as thousandths plus a double-quote
                    // mark, for example 12345 becomes 12.345"; any other level shows the integer
                    // as is, for example 800.
                    String scorestr = String.valueOf(scores);
                    if (levels == 1)
                    {
                        scorestr = (float) scores / 1000 + "\"";
                    }

                    // pressScoresAndLevel recycles the decoded asset after copying it (isRecycle
                    // is true), so only the returned bitmap may be used from here on.
                    Bitmap bmp = pressScoresAndLevel(BitmapFactory.decodeStream(in), scorestr, String.valueOf(levels), true);
					WXImageObject imgObj = new WXImageObject(bmp);

					WXMediaMessage msg = new WXMediaMessage();
					msg.mediaObject = imgObj;
					msg.title = "";

					// The 145x145 thumbnail ignores aspect ratio; bmpToByteArray recycles only
					// this scaled copy, while bmp stays with the image object.
					Bitmap thumbBmp = Bitmap.createScaledBitmap(bmp, 145, 145, true);
					msg.thumbData = bmpToByteArray(thumbBmp, true);

					SendMessageToWX.Req req = new SendMessageToWX.Req();
					req.transaction = buildTransaction("img");
					req.message = msg;
					req.scene = isTimeLine ? SendMessageToWX.Req.WXSceneTimeline : SendMessageToWX.Req.WXSceneSession;
					api.sendReq(req);
				}
				catch (IOException e)
				{
					// Reached only when the main image cannot be opened, since a missing thumbnail
					// asset is caught separately above.
					Toast.makeText(mActivity, imgPath + " no found!", Toast.LENGTH_LONG).show();
				}
				finally
				{
					if (in != null)
					{
						try
						{
							in.close();
						}
						catch (IOException e)
						{
						}
					}
					if (thumbin != null)
					{
						try
						{
							thumbin.close();
						}
						catch (IOException e)
						{
						}
					}
				}
			}
			else
			{
				Toast.makeText(mActivity, "WeChat no installed!", Toast.LENGTH_LONG).show();
			}
		}
		else
		{
			Toast.makeText(mActivity, "Network is not available!", Toast.LENGTH_SHORT).show();
		}
	}

	/**
	 * This encodes as JPEG at quality 95. The bitmap is recycled only after compression, and only
	 * when needRecycle is true. It returns null if an IOException occurs.
	 */
	private static byte[] bmpToByteArray(Bitmap bitmap, boolean needRecycle)
	{
		byte bytes[] = null;
		try {
			ByteArrayOutputStream outputStream = new ByteArrayOutputStream();
			bitmap.compress(Bitmap.CompressFormat.JPEG, 95, outputStream);
			bytes = outputStream.toByteArray();
			if (needRecycle)
			{
				bitmap.recycle();
			}
			outputStream.close();
		}
		catch (IOException e) {
			e.printStackTrace();
		}
		return bytes;
	}

	/**
	 * Returns a new bitmap the size of targetImg with the score drawn near the bottom, or null if
	 * targetImg is null or any exception occurs while drawing.
	 */
	public static Bitmap pressScoresAndLevel(Bitmap targetImg, String pressScore, String pressLevel, boolean isRecycle)  {
		if (targetImg == null)
		{
			return null;
		}
		Bitmap bitmap_new = null;
		try {
			int targetwidth = targetImg.getWidth();
			int targetheight = targetImg.getHeight();
			// RGB_565 has no alpha channel, so transparency in the source image is not kept in the
			// copy.
			bitmap_new = Bitmap.createBitmap(targetwidth, targetheight, Bitmap.Config.RGB_565);
			final Canvas canvasTemp = new Canvas(bitmap_new);
			final Typeface font = Typeface.create("Arial", Typeface.NORMAL);

			final Paint p = new Paint();
			canvasTemp.drawBitmap(targetImg, 0, 0, p);
			p.setTypeface(font);

			p.setTextSize(60);
			p.setAntiAlias(true);
			p.setStrokeWidth(7);
			p.setARGB(255, 67, 217,0);
			p.setStyle(Paint.Style.FILL_AND_STROKE);
            // Two passes at the same spot produce outlined text: first a thick green stroke, then
            // a white fill on top, centred on the text's measured width. The baseline sits 125 px
            // above the bottom edge.
            final float scoreX = targetwidth / 2 - p.measureText(pressScore) / 2;
            // For a 720x1280 image and 200 px of text, the text starts at x = 360 - 100 = 260 with
            // its baseline at y = 1155; odd widths lose half a pixel through integer division.
            canvasTemp.drawText(pressScore, scoreX, targetheight - 125, p);

            p.setStyle(Paint.Style.FILL);
            p.setColor(Color.WHITE);
            canvasTemp.drawText(pressScore, scoreX, targetheight - 125, p);

			// Recycling has to wait until drawBitmap has copied the pixels into bitmap_new.
			if (isRecycle)
            {
                targetImg.recycle();
            }
		} catch (Exception e) {
			bitmap_new = null;
			e.printStackTrace();
		}
		return bitmap_new;
	}

    /**
     * Posts to the UI thread like the other senders; scores and levels are passed unchanged to the
     * handler.
     */
    public static void sendWXMsgImg(final String imgPath, final String thumbImgPath, final boolean isTimeLine, final int scores, final int levels)
	{
		mActivity.runOnUiThread(new Runnable() {
			@Override
			public void run() {
				handlerSendWXMsgImg(imgPath, thumbImgPath, isTimeLine, scores, levels);
			}
		});
	}

	/**
	 * Unlike the asset-based senders, this reads a file path from the file system and draws no
	 * overlay, but it builds the thumbnail the same way.
	 */
	private static void handlerSendWXScreenShot(String imgPath, boolean isTimeLine)
	{
		if (isNetWorkConnect())
		{
			if (api.isWXAppInstalled())
			{
				if (isTimeLine && !isSupportedWXTimeLine())
				{
					return;
				}
				InputStream in = null;
				try
				{
					in = new FileInputStream(new File(imgPath));
					Bitmap bmp = BitmapFactory.decodeStream(in);
					WXImageObject imgObj = new WXImageObject(bmp);

					WXMediaMessage msg = new WXMediaMessage();
					msg.mediaObject = imgObj;
					msg.title = "";

					Bitmap thumbBmp = Bitmap.createScaledBitmap(bmp, 145, 145, true);
					msg.thumbData = bmpToByteArray(thumbBmp, true);

					SendMessageToWX.Req req = new SendMessageToWX.Req();
					req.transaction = buildTransaction("img");
					req.message = msg;
					req.scene = isTimeLine ? SendMessageToWX.Req.WXSceneTimeline : SendMessageToWX.Req.WXSceneSession;
					api.sendReq(req);
				}
				catch (IOException e)
				{
					Toast.makeText(mActivity, imgPath + "no found!", Toast.LENGTH_LONG).show();
				}
				finally
				{
					if (in != null)
					{
						try
						{
							in.close();
						}
						catch (IOException e)
						{
						}
					}
				}
			}
			else
			{
				Toast.makeText(mActivity, "WeChat no installed!", Toast.LENGTH_LONG).show();
			}
		}
		else
		{
			Toast.makeText(mActivity, "Network is not available!", Toast.LENGTH_SHORT).show();
		}
	}

	public static void sendWXScreenShot(final String imgPath, final boolean isTimeLine)
	{
		mActivity.runOnUiThread(new Runnable() {
			@Override
			public void run() {
				handlerSendWXScreenShot(imgPath, isTimeLine);
			}
		});
	}

	private static String buildTransaction(final String type) {
		// Produces the type followed by the current time in milliseconds, or only the time when
		// type is null; two requests of one type in the same millisecond get equal ids.
		return ((type == null) ? String.valueOf(System.currentTimeMillis()) : type + System.currentTimeMillis());
	}

	/**
	 * False when no network is active or the active one is not connected; every handler checks
	 * this before touching WeChat.
	 */
	private static boolean isNetWorkConnect()
	{
		boolean isConnect = false;
		ConnectivityManager connectivityManager = (ConnectivityManager) mActivity.getSystemService(Context.CONNECTIVITY_SERVICE);
		NetworkInfo networkInfo = connectivityManager.getActiveNetworkInfo();
		if ((networkInfo != null) && (networkInfo.isConnected()))
		{
			isConnect = true;
		}
		return isConnect;
	}

	public static String getApplicationid() {
		return mApplicationID;
	}

	/**
	 * Only stores the id; an API already created by setActivity keeps the id it was registered
	 * with.
	 */
	public static void setApplicationID(String applicationID) {
		WeChatManager.mApplicationID = applicationID;
	}

    /**
     * Returns without calling native code if no activity has been set, so the code is dropped.
     * Otherwise the call is queued so that nativeOnRewardWX runs on the Cocos2d-x GL thread rather
     * than on the caller's thread.
     */
    public static void handleRewardWX(final int errCode)
    {
		if (mActivity == null) {
			return;
		}
    	mActivity.runOnGLThread(new Runnable() {

			@Override
			public void run() {
				nativeOnRewardWX( errCode);
			}
		});

    }
}
