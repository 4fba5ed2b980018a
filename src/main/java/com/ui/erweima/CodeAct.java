/*
 * Shows the user's invite QR code with the app icon in its centre, and lets the user share it or
 * open the rewards screen. initWidgets builds the bitmap with Create2DCode only when APP holds
 * none, then caches it on APP, so later visits and postShare reuse the same image. postShare
 * reuses or creates the CustomShareBoard kept on APP. onActivityResult reads that same board, so a
 * result only makes sense after postShare has stored one. The QR payload is built from
 * getInviteUrl, while the shared link is built from getInviteQRUrl; both append the user's invite
 * code.
 */
package com.ui.erweima;

import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Matrix;
import android.os.Bundle;
import android.view.Gravity;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.APP;
import com.BaseAct;
import com.quatenix.R;
import com.google.zxing.BarcodeFormat;
import com.google.zxing.EncodeHintType;
import com.google.zxing.MultiFormatWriter;
import com.google.zxing.WriterException;
import com.google.zxing.common.BitMatrix;
import com.google.zxing.qrcode.decoder.ErrorCorrectionLevel;
import com.ui.shouye.tuijianliebiao.ZuiReTopView;
import com.umeng.socialize.sso.UMSsoHandler;
import com.views.CustomShareBoard;

import java.util.Hashtable;

public class CodeAct extends BaseAct
{

	/**
	 * Half the side of the logo square at density 2.0, in raw pixels; Create2DCode scales it with
	 * density so the logo keeps the same share of the QR size.
	 */
	private static final int IMAGE_HALFWIDTH = 40;
	private CustomShareBoard mOwnShareBoard;
	private ImageView code;
	private TextView code_text;
	private ZuiReTopView top;
	@Override
	protected void onCreate(Bundle savedInstanceState) 
	{
		super.onCreate(savedInstanceState);
		setContentView(R.layout.act_code);
		initWidgets();
		findViewById(R.id.btnFenxiang).setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View v) {
				postShare();
			}
		});
	}
	
	/**
	 * Keeps a single share board on APP across activities; the shared image is the cached QR
	 * bitmap, which initWidgets has already filled.
	 */
	private void postShare()
	{
		CustomShareBoard shareBoard = APP.getInstance().getShareBoard();
		if (shareBoard == null)
		{
			shareBoard = new CustomShareBoard(this);
			APP.getInstance().setShareBoard(shareBoard);
		}
		mOwnShareBoard = shareBoard;

		String title = "我正在使用巧手特特";
		String content = "快来扫描二维码图案，和我一起成为特特一员";
		Bitmap bitmap = APP.getInstance().getCodeBitmap();
		String url = APP.getInstance().getInviteQRUrl()+APP.getInstance().getmUser().getInviteCode();
		
		shareBoard.setShareContent(this, title, content, bitmap, url);
		shareBoard.showAtLocation(getWindow().getDecorView(), Gravity.BOTTOM, 0, 0);
	}
	
	
	
	private void initWidgets()
	{
		code = (ImageView) findViewById(R.id.code);
		try {
			// The check makes generation happen once per APP lifetime, so the code shown does not
			// change if the invite code changes while the bitmap stays cached.
			if(APP.getInstance().getCodeBitmap() == null) {
				Bitmap codeBitmap = Create2DCode(getResources().getDisplayMetrics().density, APP.getInstance().getInviteUrl()+APP.getInstance().getmUser().getInviteCode(), BitmapFactory.decodeResource(getResources(), R.drawable.app_icon));
				APP.getInstance().setCodeBitmap(codeBitmap);
			}
			
			code.setImageBitmap(APP.getInstance().getCodeBitmap());
		} catch (WriterException e) {
			e.printStackTrace();
		}
		top = (ZuiReTopView) findViewById(R.id.codetitle);
		top.loadData("我的二维码", new View.OnClickListener() {
			
			@Override
			public void onClick(View v) {
				onBackPressed();
			}
		}, null);
		top.setRightText("查看奖励", new View.OnClickListener() {
			
			@Override
			public void onClick(View v) {
				startActivity(new Intent(CodeAct.this,JiangLiAct.class));
			}
		});
		code_text = (TextView) findViewById(R.id.code_text);
	}
	
	/**
	 * Encodes str as a QR code about density*150 pixels square, with no margin and level M error
	 * correction, then paints the logo, scaled with density, over the centre. For example, at density
	 * 2.0 the requested size is 300, so halfW is 150 and the logo fills x and y from 111 to 189.
	 */
	@SuppressWarnings("deprecation")
	public static Bitmap Create2DCode(float density, String str, Bitmap mBitmap) throws WriterException 
    {
		//生成二维矩阵,编码时直接指定大小
		
		 Matrix m = new Matrix();
         // The logo is forced to a square of twice logoHalf whatever its aspect ratio, so every
         // getPixel offset below stays inside it.
         int logoHalf = (int) (IMAGE_HALFWIDTH * density / 2);
         float sx = (float) (logoHalf * 2) / mBitmap.getWidth();
         float sy = (float) (logoHalf * 2) / mBitmap.getHeight();
         m.setScale(sx, sy);//设置缩放信息
         //将logo图片按martix设置的信息缩放
         mBitmap = Bitmap.createBitmap(mBitmap, 0, 0, mBitmap.getWidth(), mBitmap.getHeight(), m, false);
         
         ErrorCorrectionLevel level = ErrorCorrectionLevel.M;
         
		 Hashtable<EncodeHintType, Object> hints = new Hashtable<EncodeHintType, Object>();
		 hints.put(EncodeHintType.CHARACTER_SET, "utf-8");
		 // MARGIN 0 leaves out the quiet border, so the code reaches the bitmap edges and the
		 // centre maths depends only on the matrix size.
		 hints.put(EncodeHintType.MARGIN, 0);
		 hints.put(EncodeHintType.ERROR_CORRECTION, level);
		 BitMatrix matrix = new MultiFormatWriter().encode(str,
		 BarcodeFormat.QR_CODE, (int)(density*150), (int)(density*150), hints);
		 
        
	        int width = matrix.getWidth();
	        int height = matrix.getHeight();
	        //二维矩阵转为一维像素数组,也就是一直横着排了
	        int halfW = width / 2;
	        int halfH = height / 2;
	        int[] pixels = new int[width * height];
	        for (int y = 0; y < height; y++) 
	        {
	            for (int x = 0; x < width; x++) 
	            {
	                // Strict bounds give 2*logoHalf-1 pixels per axis, which map to logo
	                // coordinates 1 onwards, so the logo's first row and column are never
	                // drawn.
	                if (x > halfW - logoHalf && x < halfW + logoHalf
	                    && y > halfH - logoHalf
	                    && y < halfH + logoHalf) 
	                {
	                	pixels[y * width + x] = mBitmap.getPixel(x - halfW + logoHalf, y
	                            - halfH + logoHalf);
	                } 
	                else 
	                {                  
	                	// Outside the logo square, set modules become opaque black and all others
	                	// opaque white.
	                	if (matrix.get(x, y)) 
	                    {
	                        pixels[y * width + x] = 0xff000000;
	                    } 
	                    else 
	                    {
	                        pixels[y * width + x] = 0xffffffff;
	                    }
	                }
	            }
	        }
     
        Bitmap bitmap = Bitmap.createBitmap(width, height, Bitmap.Config.ARGB_8888);
        //通过像素数组生成bitmap
        bitmap.setPixels(pixels, 0, width, 0, 0, width, height);
        return bitmap;
    }

	/**
	 * Passes the result to the share SDK's SSO handler registered for this request code, so a
	 * login started from the share board can complete.
	 */
	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data)
	{
		super.onActivityResult(requestCode, resultCode, data);
		CustomShareBoard customShareBoard = APP.getInstance().getShareBoard();
		UMSsoHandler ssoHandler = customShareBoard.mController.getConfig().getSsoHandler(requestCode);
		
		if (ssoHandler != null) 
		{
			ssoHandler.authorizeCallBack(requestCode, resultCode, data);
		}
	}

	@Override
	protected void onDestroy()
	{
		if (mOwnShareBoard != null && APP.getInstance().getShareBoard() == mOwnShareBoard)
		{
			APP.getInstance().setShareBoard(null);
		}
		super.onDestroy();
	}
	
	
}
