/*
 * Draws a horizontal tier-progress track for up to five quantity tiers, with a price shown under
 * each marker. The track is a row of hollow circles joined by gray lines, a filled circle at the
 * tier that was reached, and, after it, an orange segment leading to an icon. setData turns a
 * Dtete into a tier number (`type`), an `isFinish` flag and up to four display strings, then calls
 * invalidate. onDraw reads those fields and paints one of six fixed layouts. Every coordinate in a
 * layout is a dp constant multiplied by `density`, so initView has to run before any drawing.
 */
package com.ui.temai.jietijia;

import android.annotation.SuppressLint;
import android.content.Context;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.View;

import com.quatenix.R;

import volley.result.tetemiao.Dtete;

/**
 * The layout uses fixed baselines in dp. The track runs at y=25, the price strings sit at y=48,
 * the 原价/现价 captions at y=70 and the 还差…件 label at y=15. The view does not measure its content, so
 * the parent must give it enough height and width for these constants.
 */
public class JietijiaView extends View {
        private final Paint mPaintStroke = new Paint(Paint.ANTI_ALIAS_FLAG);//圆圈空心
        private final Paint mPaintLine = new Paint(Paint.ANTI_ALIAS_FLAG);//线
        private final Paint mPaintGrayText = new Paint(Paint.ANTI_ALIAS_FLAG);//灰色底，灰色字
        private final Paint mPaintOrangeText = new Paint(Paint.ANTI_ALIAS_FLAG);//橙色字橙色底
        private final Paint mPaintOrangeLittleText = new Paint(Paint.ANTI_ALIAS_FLAG);//小橙色字橙色底
        private final Paint mPaintText = new Paint(Paint.ANTI_ALIAS_FLAG);//现价灰色字
        private final Paint mPaintGrayLineText=new Paint(Paint.ANTI_ALIAS_FLAG);//灰色字中划线
        private final Paint mPaintLineText=new Paint(Paint.ANTI_ALIAS_FLAG);//原价灰色字中划线

        /**
         * Holds the number of pixels per dp from the display metrics. It scales every stroke
         * width, text size and coordinate.
         */
        private float density;
        /**
         * Holds the reached tier, 0 to 5, chosen in setData. It selects the branch in onDraw; the
         * default of 0 stands until setData runs.
         */
        private int type;
        /**
         * True only when no higher tier exists after the reached one (types 3 and 4). In that case
         * onDraw ends the track in gray with a hollow circle instead of the orange segment and
         * icon.
         */
        private boolean isFinish=false;
        /**
         * In types 1 to 5 this holds the goods price as given, with no ¥ prefix. It is null when
         * that price parses to zero. It is drawn struck through at x≈60dp.
         */
        private String jiage1;
        /**
         * In types 1 to 5 this holds the reached tier's price with a ¥ prefix. In type 0 it holds
         * the unprefixed goods price instead. It is null when the source value is zero.
         */
        private String jiage2;
        /**
         * Holds the next price to the right, drawn in orange: the next tier's price in types 1 to
         * 4, or tier one's price in type 0.
         */
        private String jiage3;
        /**
         * Holds the rightmost price, which is always the five-tier price, drawn gray at the end of
         * the track. Only types 0 to 3 use it.
         */
        private String jiage4;
        /**
         * Holds the label drawn above the track: "还差" + count + "件", or an empty string when the
         * count is exactly "0". It is read without a null check in types 0 to 4, so setData must
         * run before the first draw.
         */
        private String chajian;


        /**
         * Delegates to the two-argument constructor with null attributes, so both construction
         * paths share one setup.
         */
        public JietijiaView(Context context) {
                this(context, null);
        }

        /**
         * Paints are configured before the white background is set. No attributes from `attrs` are
         * read beyond what View itself handles.
         */
        public JietijiaView(Context context, AttributeSet attrs) {
                super(context, attrs);
                initView();
                setBackgroundColor(getResources().getColor(android.R.color.white));
        }

        /**
         * Picks the highest tier whose threshold is nonzero and no greater than the remaining
         * stock. It then fills only the fields that the matching onDraw branch reads, so fields a
         * branch leaves alone keep their earlier values unread. Counts go through Integer.valueOf
         * and prices through Float.valueOf, so a non-numeric string throws NumberFormatException
         * before invalidate is reached.
         */
        public void setData(Dtete data){
                // Resets the flag so a view reused for new data does not keep a true value from an
                // earlier call. The type 3 branch relies on this, because it only ever sets the
                // flag to true.
                isFinish=false;
                // Remaining stock is the total minus the sold count; the outer Integer.valueOf
                // only boxes the difference. For example, a total of 100 and 70 sold gives 30.
                int totalCount=Integer.valueOf(Integer.valueOf(data.getTotalCount())-Integer.valueOf(data.getSellCount()));
                int yijian=Integer.valueOf(data.getDoddingList().getOneCount());
                int erjian=Integer.valueOf(data.getDoddingList().getTwoCount());
                int sanjian=Integer.valueOf(data.getDoddingList().getThreeCount());
                int sijian=Integer.valueOf(data.getDoddingList().getFourCount());
                int wujian=Integer.valueOf(data.getDoddingList().getFiveCount());
                // Tiers are tested from five down to one, and a threshold of 0 means that tier is
                // absent. Example: with 30 remaining and thresholds one=5, two=10, three=20,
                // four=50, five=0, tier five is skipped and four fails because 50>30. Three
                // passes, so type becomes 3.
                if(wujian!=0&&totalCount>=wujian){
                        type=5;
                        isFinish=false;
                        // Comparing the parsed float with 0 makes values like "0.00" count as
                        // zero. The field then becomes null, and onDraw's TextUtils.isEmpty check
                        // skips it.
                        if(Float.valueOf(data.getGoodsPrice())==0){
                                jiage1=null;
                        }else {
                                jiage1 = data.getGoodsPrice();
                        }
                        if(Float.valueOf(data.getDoddingList().getFivePrice())!=0){
                                // Tier prices get the ¥ sign (U+00A5) prepended. The goods price
                                // in jiage1 does not.
                                jiage2="\u00A5"+data.getDoddingList().getFivePrice();
                        }else {
                                jiage2=null;
                        }
                }else if(sijian!=0&&totalCount>=sijian){
                        type=4;
                        // A reached tier four counts as finished only when no tier five is
                        // configured. In that case the track ends gray after the marker.
                        if(wujian!=0){
                                isFinish=false;
                        }else {
                                isFinish=true;
                        }
                        if(Float.valueOf(data.getGoodsPrice())==0){
                                jiage1=null;
                        }else {
                                jiage1 = data.getGoodsPrice();
                        }
                        if(Float.valueOf(data.getDoddingList().getFourPrice())==0){
                                jiage2=null;
                        }else {
                                jiage2="\u00A5"+data.getDoddingList().getFourPrice();
                        }

                        // The next price is shown only when a tier five exists. Otherwise jiage3
                        // is cleared so the type 4 layout draws nothing there.
                        if(!isFinish){
                                if(Float.valueOf(data.getDoddingList().getFivePrice())!=0){
                                        jiage3="\u00A5"+data.getDoddingList().getFivePrice();
                                }else {
                                        jiage3=null;
                                }
                        }else {
                                jiage3=null;
                        }
                        // An exact string match on "0" blanks the label. Any other count,
                        // including "00", still produces the 还差…件 text.
                        if(TextUtils.equals(data.getDoddingCount(),"0")){
                                chajian="";
                        }else {
                                chajian = "还差" + data.getDoddingCount() + "件";
                        }
                }else if(sanjian!=0&&totalCount>=sanjian){
                        type=3;
                        // The flag becomes true only when neither tier four nor tier five exists.
                        // In the example above, four=50 keeps it false, so the orange segment and
                        // icon are drawn.
                        if(sijian==0&&wujian==0){
                                isFinish=true;
                        }
                        if(Float.valueOf(data.getGoodsPrice())==0){
                                jiage1=null;
                        }else {
                                jiage1 = data.getGoodsPrice();
                        }
                        if(Float.valueOf(data.getDoddingList().getThreePrice())==0){
                                jiage2=null;
                        }else {
                                jiage2="\u00A5"+data.getDoddingList().getThreePrice();
                        }
                        // With any higher tier present, jiage3 takes the four price and jiage4 the
                        // five price. If five is absent, a five price that parses to zero leaves
                        // jiage4 null.
                        if(sijian!=0||wujian!=0){
                                if(Float.valueOf(data.getDoddingList().getFourPrice())==0){
                                        jiage3=null;
                                }else {
                                        jiage3="\u00A5"+data.getDoddingList().getFourPrice();
                                }
                                if(Float.valueOf(data.getDoddingList().getFivePrice())!=0){
                                        jiage4="\u00A5"+data.getDoddingList().getFivePrice();
                                }else {
                                        jiage4=null;
                                }

                        }else {
                                jiage3=null;
                                jiage4=null;
                        }
                        if(TextUtils.equals(data.getDoddingCount(),"0")){
                                chajian="";
                        }else {
                                chajian = "还差" + data.getDoddingCount() + "件";
                        }
                }else if(erjian!=0&&totalCount>=erjian){
                        type=2;
                        isFinish = false;
                        if(Float.valueOf(data.getGoodsPrice())==0){
                                jiage1=null;
                        }else {
                                jiage1 = data.getGoodsPrice();
                        }
                        if(Float.valueOf(data.getDoddingList().getTwoPrice())==0){
                                jiage2=null;
                        }else {
                                jiage2="\u00A5"+data.getDoddingList().getTwoPrice();
                        }
                        if(Float.valueOf(data.getDoddingList().getThreePrice())==0){
                                jiage3=null;
                        }else {
                                jiage3="\u00A5"+data.getDoddingList().getThreePrice();
                        }
                        if(Float.valueOf(data.getDoddingList().getFivePrice())!=0){
                                jiage4="\u00A5"+data.getDoddingList().getFivePrice();
                        }else {
                                jiage4=null;
                        }
                        if(TextUtils.equals(data.getDoddingCount(),"0")){
                                chajian="";
                        }else {
                                chajian = "还差" + data.getDoddingCount() + "件";
                        }
                }else if(yijian!=0&&totalCount>=yijian){
                        type=1;
                        isFinish=false;
                        if(Float.valueOf(data.getGoodsPrice())==0){
                                jiage1=null;
                        }else {
                                jiage1 = data.getGoodsPrice();
                        }
                        if(Float.valueOf(data.getDoddingList().getOnePrice())==0){
                                jiage2=null;
                        }else {
                                jiage2="\u00A5"+data.getDoddingList().getOnePrice();
                        }
                        if(Float.valueOf(data.getDoddingList().getTwoPrice())==0){
                                jiage3=null;
                        }else {
                                jiage3="\u00A5"+data.getDoddingList().getTwoPrice();
                        }
                        if(Float.valueOf(data.getDoddingList().getFivePrice())!=0){
                                jiage4="\u00A5"+data.getDoddingList().getFivePrice();
                        }else {
                                jiage4=null;
                        }
                        if(TextUtils.equals(data.getDoddingCount(),"0")){
                                chajian="";
                        }else {
                                chajian = "还差" + data.getDoddingCount() + "件";
                        }
                }else {
                        // No tier threshold was met, so the goods price moves to jiage2 and is
                        // drawn plain rather than struck through. jiage1 is left unchanged here
                        // because the type 0 layout never reads it.
                        type=0;
                        isFinish=false;
                        if(Float.valueOf(data.getGoodsPrice())==0){
                                jiage2=null;
                        }else {
                                jiage2 = data.getGoodsPrice();
                        }
                        if(Float.valueOf(data.getDoddingList().getOnePrice())==0){
                                jiage3=null;
                        }else {
                                jiage3="\u00A5"+data.getDoddingList().getOnePrice();
                        }
                        if(Float.valueOf(data.getDoddingList().getFivePrice())!=0){
                                jiage4="\u00A5"+data.getDoddingList().getFivePrice();
                        }else {
                                jiage4=null;
                        }
                        if(TextUtils.equals(data.getDoddingCount(),"0")){
                                chajian="";
                        }else {
                                chajian = "还差" + data.getDoddingCount() + "件";
                        }
                }
                // Requests a redraw so onDraw runs with the new fields.
                invalidate();
        }


        /**初始化方法*/
        private void initView() {
                // Density is read first because every size set below is multiplied by it.
                density = getResources().getDisplayMetrics().density;

                // The STROKE style makes circles drawn with this paint hollow. The filled tier
                // marker uses mPaintGrayText instead.
                mPaintStroke.setStyle(Paint.Style.STROKE);
                mPaintStroke.setColor(getResources().getColor(android.R.color.darker_gray));
                mPaintStroke.setStrokeWidth(1f * density);

                mPaintGrayText.setStyle(Paint.Style.FILL);
                mPaintGrayText.setColor(getResources().getColor(android.R.color.darker_gray));
                mPaintGrayText.setTextSize(14f * density);

                mPaintGrayLineText.setStyle(Paint.Style.FILL);
                mPaintGrayLineText.setColor(getResources().getColor(android.R.color.darker_gray));
                mPaintGrayLineText.setTextSize(14f * density);
                // The strikethrough flag gives the crossed-out look used for the goods price under
                // the first circle.
                mPaintGrayLineText.setFlags(Paint.STRIKE_THRU_TEXT_FLAG);

                mPaintOrangeText.setStyle(Paint.Style.FILL);
                mPaintOrangeText.setColor(getResources().getColor(android.R.color.holo_orange_dark));
                mPaintOrangeText.setTextSize(14f * density);

                mPaintOrangeLittleText.setStyle(Paint.Style.FILL);
                mPaintOrangeLittleText.setColor(getResources().getColor(android.R.color.holo_orange_dark));
                mPaintOrangeLittleText.setTextSize(12f * density);

                mPaintText.setStyle(Paint.Style.FILL);
                mPaintText.setColor(getResources().getColor(android.R.color.darker_gray));
                mPaintText.setTextSize(16f * density);

                mPaintLineText.setStyle(Paint.Style.FILL);
                mPaintLineText.setColor(getResources().getColor(android.R.color.darker_gray));
                mPaintLineText.setTextSize(14f*density);
                mPaintLineText.setFlags(Paint.STRIKE_THRU_TEXT_FLAG);

                mPaintLine.setStyle(Paint.Style.FILL);
                mPaintLine.setColor(getResources().getColor(android.R.color.darker_gray));
                // drawLine uses the stroke width rather than the style, so this value sets the 1dp
                // thickness of the gray track lines.
                mPaintLine.setStrokeWidth(1f*density);
        }

        /**
         * Suppresses the lint warning about allocation in onDraw. BitmapFactory.decodeResource
         * creates a new bitmap on every draw that shows the icon.
         */
        @SuppressLint("DrawAllocation")
        @Override
        protected void onDraw(Canvas canvas) {
                super.onDraw(canvas);

                // In type 0 the filled marker sits at x=60 and the orange segment runs to the icon
                // at x=122. It is followed by four hollow circles for the remaining tiers.
                if(type==0){
                        canvas.drawCircle(60*density,25*density,5*density,mPaintGrayText);
                        canvas.drawLine(67*density,25*density,120*density,25*density,mPaintOrangeText);
                        // The bitmap's top-left corner is placed at (122, 17)dp, roughly centred
                        // on the y=25 track line.
                        canvas.drawBitmap(BitmapFactory.decodeResource(getResources(), R.drawable.quanquananzhuo),122*density,17*density,null);
                        canvas.drawLine(140*density,25*density,193*density,25*density,mPaintLine);
                        canvas.drawCircle(198*density,25*density,3*density,mPaintStroke);
                        canvas.drawLine(203*density,25*density,231*density,25*density,mPaintLine);
                        canvas.drawCircle(236*density,25*density,3*density,mPaintStroke);
                        canvas.drawLine(241*density,25*density,269*density,25*density,mPaintLine);
                        canvas.drawCircle(274*density,25*density,3*density,mPaintStroke);
                        canvas.drawLine(279*density,25*density,307*density,25*density,mPaintLine);
                        canvas.drawCircle(312*density,25*density,3*density,mPaintStroke);

                        if(!TextUtils.isEmpty(jiage2)){
                                // This string is placed by its length with x = 60 − (len·7 − (odd
                                // ? 7 : 0)). For a 5-character price such as "99.00": 60 − (35 −
                                // 7) = 32dp.
                                canvas.drawText(jiage2,(60-(jiage2.length()*7-(jiage2.length()%2==0?0:7)))*density,48*density,mPaintGrayText);
                        }
                        if(!TextUtils.isEmpty(jiage3)){
                                // The text is centred about x=130 using 7dp per two characters
                                // plus 7 for an odd length. For "¥12.5" (length 5): 130 − (2·7 +
                                // 7) = 109dp.
                                canvas.drawText(jiage3,(130-((jiage3.length()/2*7)+((jiage3.length()%2==0?0:7))))*density,48*density,mPaintOrangeText);
                        }
                        if(!TextUtils.isEmpty(jiage4)){
                                canvas.drawText(jiage4,(312-((jiage4.length()/2*7)+((jiage4.length()%2==0?0:7))))*density,48*density,mPaintGrayText);
                        }
                        canvas.drawText("现价",44*density,70*density,mPaintText);
                        // The label is centred over x=91 with the same half-length rule. For
                        // "还差3件" (length 4): 91 − 14 = 77dp. An empty label draws nothing.
                        canvas.drawText(chajian,91*density-(chajian.length()/2*7+(chajian.length()%2==0?0:7))*density,15*density,mPaintOrangeLittleText);
                }else if(type==1){
                        canvas.drawCircle(60*density,25*density,3*density,mPaintStroke);
                        canvas.drawLine(65*density,25*density,93*density,25*density,mPaintLine);
                        canvas.drawCircle(100*density,25*density,5*density,mPaintGrayText);
                        canvas.drawLine(107*density,25*density,165*density,25*density,mPaintOrangeText);
                        canvas.drawBitmap(BitmapFactory.decodeResource(getResources(), R.drawable.quanquananzhuo),167*density,17*density,null);
                        canvas.drawLine(185*density,25*density,243*density,25*density,mPaintLine);
                        canvas.drawCircle(248*density,25*density,3*density,mPaintStroke);
                        canvas.drawLine(253*density,25*density,281*density,25*density,mPaintLine);
                        canvas.drawCircle(286*density,25*density,3*density,mPaintStroke);
                        canvas.drawLine(291*density,25*density,319*density,25*density,mPaintLine);
                        canvas.drawCircle(324*density,25*density,3*density,mPaintStroke);
                        // From type 1 upward, the goods price is drawn struck through under the
                        // first circle, above the 原价 caption at y=70.
                        if(!TextUtils.isEmpty(jiage1)){
                                canvas.drawText(jiage1,(60-(jiage1.length()*7-(jiage1.length()%2==0?0:7)))*density,48*density,mPaintGrayLineText);
                        }
                        if(!TextUtils.isEmpty(jiage2)){
                                canvas.drawText(jiage2,(100-((jiage2.length()/2*7)+((jiage2.length()%2==0?0:7))))*density,48*density,mPaintGrayText);
                        }
                        if(!TextUtils.isEmpty(jiage3)){
                                canvas.drawText(jiage3,(175-((jiage3.length()/2*7)+((jiage3.length()%2==0?0:7))))*density,48*density,mPaintOrangeText);
                        }
                        if(!TextUtils.isEmpty(jiage4)){
                                canvas.drawText(jiage4,(324-((jiage4.length()/2*7)+((jiage4.length()%2==0?0:7))))*density,48*density,mPaintGrayText);
                        }
                        canvas.drawText("原价",32*density,70*density,mPaintLineText);
                        canvas.drawText("现价",84*density,70*density,mPaintText);
                        canvas.drawText(chajian,134*density-(chajian.length()/2*7+(chajian.length()%2==0?0:7))*density,15*density,mPaintOrangeLittleText);
                }else if(type==2){
                        canvas.drawCircle(60*density,25*density,3*density,mPaintStroke);
                        canvas.drawLine(65*density,25*density,93*density,25*density,mPaintLine);
                        canvas.drawCircle(98*density,25*density,3*density,mPaintStroke);
                        canvas.drawLine(103*density,25*density,131*density,25*density,mPaintLine);
                        canvas.drawCircle(138*density,25*density,5*density,mPaintGrayText);
                        canvas.drawLine(145*density,25*density,203*density,25*density,mPaintOrangeText);
                        canvas.drawBitmap(BitmapFactory.decodeResource(getResources(), R.drawable.quanquananzhuo),205*density,17*density,null);
                        canvas.drawLine(223*density,25*density,281*density,25*density,mPaintLine);
                        canvas.drawCircle(286*density,25*density,3*density,mPaintStroke);
                        canvas.drawLine(291*density,25*density,319*density,25*density,mPaintLine);
                        canvas.drawCircle(324*density,25*density,3*density,mPaintStroke);
                        if(!TextUtils.isEmpty(jiage1)){
                                canvas.drawText(jiage1,(60-(jiage1.length()*7-(jiage1.length()%2==0?0:7)))*density,48*density,mPaintGrayLineText);
                        }
                        if(!TextUtils.isEmpty(jiage2)){
                                canvas.drawText(jiage2,(138-((jiage2.length()/2*7)+((jiage2.length()%2==0?0:7))))*density,48*density,mPaintGrayText);
                        }
                        if(!TextUtils.isEmpty(jiage3)){
                                canvas.drawText(jiage3,(213-((jiage3.length()/2*7)+((jiage3.length()%2==0?0:7))))*density,48*density,mPaintOrangeText);
                        }
                        if(!TextUtils.isEmpty(jiage4)){
                                canvas.drawText(jiage4,(324-((jiage4.length()/2*7)+((jiage4.length()%2==0?0:7))))*density,48*density,mPaintGrayText);
                        }
                        canvas.drawText("原价",32*density,70*density,mPaintLineText);
                        canvas.drawText("现价",122*density,70*density,mPaintText);
                        canvas.drawText(chajian,172*density-(chajian.length()/2*7+(chajian.length()%2==0?0:7))*density,15*density,mPaintOrangeLittleText);
                }else if(type==3){
                        canvas.drawCircle(60*density,25*density,3*density,mPaintStroke);
                        canvas.drawLine(65*density,25*density,93*density,25*density,mPaintLine);
                        canvas.drawCircle(98*density,25*density,3*density,mPaintStroke);
                        canvas.drawLine(103*density,25*density,131*density,25*density,mPaintLine);
                        canvas.drawCircle(136*density,25*density,3*density,mPaintStroke);
                        canvas.drawLine(141*density,25*density,169*density,25*density,mPaintLine);
                        canvas.drawCircle(176*density,25*density,5*density,mPaintGrayText);
                        // When the flag is set, the track simply continues in gray with two hollow
                        // circles. Otherwise the orange segment and icon at x=238 are drawn,
                        // followed by one hollow circle at x=314.
                        if(isFinish){
                                canvas.drawLine(183*density,25*density,211*density,25*density,mPaintLine);
                                canvas.drawCircle(216*density,25*density,3*density,mPaintStroke);
                                canvas.drawLine(221*density,25*density,249*density,25*density,mPaintLine);
                                canvas.drawCircle(254*density,25*density,3*density,mPaintStroke);
                        }else {
                                canvas.drawLine(183*density,25*density,236*density,25*density,mPaintOrangeText);
                                canvas.drawBitmap(BitmapFactory.decodeResource(getResources(), R.drawable.quanquananzhuo),238*density,17*density,null);
                                canvas.drawLine(256*density,25*density,309*density,25*density,mPaintLine);
                                canvas.drawCircle(314*density,25*density,3*density,mPaintStroke);
                        }
                        if(!TextUtils.isEmpty(jiage1)){
                                canvas.drawText(jiage1,(60-(jiage1.length()*7-(jiage1.length()%2==0?0:7)))*density,48*density,mPaintGrayLineText);
                        }
                        if(!TextUtils.isEmpty(jiage2)){
                                canvas.drawText(jiage2,(176-((jiage2.length()/2*7)+((jiage2.length()%2==0?0:7))))*density,48*density,mPaintGrayText);
                        }
                        if(!TextUtils.isEmpty(jiage3)){
                                canvas.drawText(jiage3,(246-((jiage3.length()/2*7)+((jiage3.length()%2==0?0:7))))*density,48*density,mPaintOrangeText);
                        }
                        if(!TextUtils.isEmpty(jiage4)){
                                canvas.drawText(jiage4,(314-((jiage4.length()/2*7)+((jiage4.length()%2==0?0:7))))*density,48*density,mPaintGrayText);
                        }
                        canvas.drawText("原价",32*density,70*density,mPaintLineText);
                        canvas.drawText("现价",160*density,70*density,mPaintText);
                        canvas.drawText(chajian,207*density-(chajian.length()/2*7+(chajian.length()%2==0?0:7))*density,15*density,mPaintOrangeLittleText);
                }else if(type==4){
                        canvas.drawCircle(60*density,25*density,3*density,mPaintStroke);
                        canvas.drawLine(65*density,25*density,93*density,25*density,mPaintLine);
                        canvas.drawCircle(98*density,25*density,3*density,mPaintStroke);
                        canvas.drawLine(103*density,25*density,131*density,25*density,mPaintLine);
                        canvas.drawCircle(136*density,25*density,3*density,mPaintStroke);
                        canvas.drawLine(141*density,25*density,169*density,25*density,mPaintLine);
                        canvas.drawCircle(174*density,25*density,3*density,mPaintStroke);
                        canvas.drawLine(179*density,25*density,207*density,25*density,mPaintLine);
                        canvas.drawCircle(214*density,25*density,5*density,mPaintGrayText);
                        // The flag is true when no tier five exists, and then a single gray
                        // segment and hollow circle end the track. Otherwise the orange segment
                        // runs to the icon at x=281.
                        if(isFinish){
                                canvas.drawLine(221*density,25*density,249*density,25*density,mPaintLine);
                                canvas.drawCircle(254*density,25*density,3*density,mPaintStroke);
                        }else {
                                canvas.drawLine(221*density,25*density,279*density,25*density,mPaintOrangeText);
                                canvas.drawBitmap(BitmapFactory.decodeResource(getResources(), R.drawable.quanquananzhuo),281*density,17*density,null);

                        }
                        if(!TextUtils.isEmpty(jiage1)){
                                canvas.drawText(jiage1,(60-(jiage1.length()*7-(jiage1.length()%2==0?0:7)))*density,48*density,mPaintGrayLineText);
                        }
                        if(!TextUtils.isEmpty(jiage2)){
                                canvas.drawText(jiage2,(214-((jiage2.length()/2*7)+((jiage2.length()%2==0?0:7))))*density,48*density,mPaintGrayText);
                        }
                        if(!TextUtils.isEmpty(jiage3)){
                                canvas.drawText(jiage3,(289-((jiage3.length()/2*7)+((jiage3.length()%2==0?0:7))))*density,48*density,mPaintOrangeText);
                        }
                        canvas.drawText("原价",32*density,70*density,mPaintLineText);
                        canvas.drawText("现价",198*density,70*density,mPaintText);
                        canvas.drawText(chajian,248*density-(chajian.length()/2*7+(chajian.length()%2==0?0:7))*density,15*density,mPaintOrangeLittleText);
                }else if(type==5){
                        canvas.drawCircle(60*density,25*density,3*density,mPaintStroke);
                        canvas.drawLine(65*density,25*density,93*density,25*density,mPaintLine);
                        canvas.drawCircle(98*density,25*density,3*density,mPaintStroke);
                        canvas.drawLine(103*density,25*density,131*density,25*density,mPaintLine);
                        canvas.drawCircle(136*density,25*density,3*density,mPaintStroke);
                        canvas.drawLine(141*density,25*density,169*density,25*density,mPaintLine);
                        canvas.drawCircle(174*density,25*density,3*density,mPaintStroke);
                        canvas.drawLine(179*density,25*density,207*density,25*density,mPaintLine);
                        canvas.drawCircle(212*density,25*density,3*density,mPaintStroke);
                        canvas.drawLine(217*density,25*density,245*density,25*density,mPaintLine);
                        canvas.drawCircle(252*density,25*density,5*density,mPaintGrayText);
                        if(!TextUtils.isEmpty(jiage1)){
                                canvas.drawText(jiage1,(60-(jiage1.length()*7-(jiage1.length()%2==0?0:7)))*density,48*density,mPaintGrayLineText);
                        }
                        if(!TextUtils.isEmpty(jiage2)){
                                canvas.drawText(jiage2,(260-((jiage2.length()/2*7)+((jiage2.length()%2==0?0:7))))*density,48*density,mPaintGrayText);
                        }
                        canvas.drawText("原价",32*density,70*density,mPaintLineText);
                        canvas.drawText("现价",230*density,70*density,mPaintText);
                }
        }
}
