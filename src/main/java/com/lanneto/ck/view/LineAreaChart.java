/*
 * Draws a line chart over a gradient-shaded area, with labelled axes and a value popup over a
 * tapped point. The attribute constructors copy XML colours and sizes into shared paints. iniAxis
 * derives the steps and the pixel origin from the measured size, padding and axisList, so it needs
 * onMeasure and onSizeChanged to have run first; onDraw then draws the axes from axisList and the
 * line, dots and area from dataList. drawArea stores point positions for hitTest, and a tapped
 * point becomes selectedItem, whose popup onDraw draws last.
 */
package com.lanneto.ck.view;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.LinearGradient;
import android.graphics.Paint;
import android.graphics.Paint.Align;
import android.graphics.Paint.FontMetrics;
import android.graphics.Paint.Style;
import android.graphics.Path;
import android.graphics.Point;
import android.graphics.Rect;
import android.graphics.Region;
import android.graphics.Shader;
import android.graphics.drawable.NinePatchDrawable;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;

import com.lanneto.ck.R;
import com.lanneto.ck.module.bean.DiagramResponseVo;
import com.lanneto.ck.utils.DensityUtils;

import java.util.ArrayList;
import java.util.List;

/**
 * 资产 - 大图
 */
public class LineAreaChart extends View {

    /**
     * Its callback runs from onDraw after the line and area are drawn, on every redraw that has
     * data.
     */
    public interface ChartDrawCompleteListener {
        public void drawChartComplete();
    }

    private ChartDrawCompleteListener drawCompleteListener;
    
    public void setChartDrawCompleteListener(ChartDrawCompleteListener listener){ 
    	drawCompleteListener = listener; 
    }

	// X轴上的点与点之间的间距
	private float xStep;

	private float yStep;

	// Y轴最大值
	private float yAxisMax;
	//Y轴最小值
	private int yAxisMin;


	/**
	 * textHeight is the axis font's line height; labelWidth is the width of the number one above
	 * the longest month label length, e.g. 3 characters measures "4".
	 */
	private int textHeight;
	private int labelWidth;

	private int viewWidth;
	private int viewHeight;

	// X轴从左边开始的坐标
	private float axisLeft;
	// X轴的长度
	private float axisWidth;

	// 文字大小
	private float valueTextSize;

	private float axisTextSize;

	// 原始X轴和Y轴点的坐标
	private float originX;
	
	private int originY;

	// 轴线的宽度
	private float axisStrokeWidth;

	//线段的宽度
	private float lineStrokeWidth;

	//显示的文字的宽度
	private float labelStrokeWidth;

	private final Paint axisPaint = new Paint();

//	背景的颜色
	private int backgroundColor;
	// y轴的值的画笔颜色
	private int axisTextColor;

	private int axisLineColor;

	//线段颜色
	private int highlightColor;

	//背后面积颜色的透明度
	private int areaAlpha;

	private int labelColor;

	private int secondaryColor;

	private int lineColor;

	private int areaColor;

	/**
	 * Two thirds of 85dp in pixels, truncated before the multiply, e.g. 170 px gives 56, then 112.
	 */
	private final int defaultPaddingLeft = DensityUtils.dp2px(getContext(), 85) / 3*2;
	private final int defaultPaddingTop = DensityUtils.dp2px(getContext(), 8);
	private int paddingLeft, paddingRight, paddingTop,paddingTopAlt;
	private final int fallbackYMax = 150;
	private final Paint fillPaint = new Paint();
	private final Paint axisLinePaint = new Paint();
	/**
	 * Set by clearData; the next onDraw draws an empty popup and clears it.
	 */
	private boolean needsReset;
	private final int touchSize = DensityUtils.dp2px(getContext(), 45);
	private List<DiagramResponseVo> dataList = new ArrayList<>();
	private List<DiagramResponseVo> axisList = new ArrayList<>();
	private float pointRadius = DensityUtils.dp2px(getContext(),2);
	private final int smallGap = DensityUtils.dp2px(getContext(),5);
	/**
	 * pressedItem is the point hit on ACTION_DOWN; ACTION_UP promotes it to selectedItem, which
	 * stays until clearData or another selection.
	 */
	private DiagramResponseVo selectedItem, pressedItem;
	private final Point tempPoint = new Point();
	private final Paint labelPaint = new Paint();
	private final int labelMargin = 12;
	private final int lineOffset = DensityUtils.dp2px(getContext(),1);
	private final int boxPadding = DensityUtils.dp2px(getContext(),2);
	private int currentY;
	// X轴上点的个数
	private int xDivisionCount = 6;
	// Y轴上点的个数
	private int yDivisionCount = 3;
	/**
	 * Pixel height of one Y division; a value v sits stepHeight*v/yStep above originY.
	 */
	private int stepHeight;
	/**
	 * fillRatio shifts the first point right by 40% of xStep; startRatio is the share trimmed off
	 * the last x under aniEnd, and at 0 it trims nothing.
	 */
	private final float fillRatio = 0.4f;
	private final float startRatio = 0f;
	/**
	 * When true, the last point gets no dot and its stored target becomes (0,0).
	 */
	private boolean aniEnd;



	/**
	 * Only initPaints runs, so colours, sizes and widths keep their field defaults, mostly 0.
	 */
	public LineAreaChart(Context context) {
		super(context);
		initPaints();
	}

	public LineAreaChart(Context context, AttributeSet attrs) {
		super(context, attrs);
		loadAttributes(attrs);
	}

	public LineAreaChart(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);
		loadAttributes(attrs);
	}

	/**
	 * Zero padding falls back: left runs defaultPaddingLeft, already in pixels, through dp2px,
	 * right uses 80dp, and top runs defaultPaddingTop through px2dp.
	 */
	@Override
	protected void onSizeChanged(int w, int h, int oldw, int oldh) {
		super.onSizeChanged(w, h, oldw, oldh);
		paddingLeft = getPaddingLeft();
		if (paddingLeft == 0)
			paddingLeft = DensityUtils.dp2px(getContext(),defaultPaddingLeft);
		
		paddingRight = getPaddingRight();
		if (paddingRight == 0)
			paddingRight = DensityUtils.dp2px(getContext(),80);
		paddingTop = getPaddingTop();
		if (paddingTop == 0)
			paddingTop = DensityUtils.px2dp(getContext(),defaultPaddingTop);
		paddingTopAlt= getPaddingTop();
		if (paddingTopAlt == 0)
			paddingTopAlt = DensityUtils.px2dp(getContext(),defaultPaddingTop);

	}
	
	/**
	 * 取得属性的值
	 */
	private void loadAttributes(AttributeSet attrs) {
		// The TypedArray is recycled after the last read, and the paints are built only after all
		// values are read, since they copy the fields.
		TypedArray a = getContext().obtainStyledAttributes(attrs,
				R.styleable.lineAreaChart);

		backgroundColor = a.getColor(R.styleable.lineAreaChart_backgroundColor,
				Color.TRANSPARENT);
		axisLineColor = a.getColor(R.styleable.lineAreaChart_axisLineColor, getResources()
				.getColor(R.color.acc_chart_axis_line));
		axisTextColor = a.getColor(R.styleable.lineAreaChart_axisTextColor, getResources()
				.getColor(R.color.acc_chart_axis_text));

		labelColor = a.getColor(R.styleable.lineAreaChart_labelColor, Color.WHITE);
		secondaryColor= a.getColor(4, Color.WHITE);
		lineColor = a.getColor(R.styleable.lineAreaChart_lineColor, getResources()
				.getColor(R.color.acc_chart_line));
		areaColor = a.getColor(R.styleable.lineAreaChart_areaColor, getResources()
				.getColor(R.color.acc_chart_area));
		highlightColor = a.getColor(R.styleable.lineAreaChart_highlightColor, getResources()
				.getColor(R.color.main_orange));

		// Each dimension is read in pixels, passed through px2dp, and the result is given to the
		// paints as a pixel size.
		lineStrokeWidth = a.getDimension(
				R.styleable.lineAreaChart_lineStrokeWidth,
				DensityUtils.dp2px(getContext(),2));
		lineStrokeWidth=DensityUtils.px2dp(getContext(), lineStrokeWidth);
		labelStrokeWidth = a.getDimension(
				R.styleable.lineAreaChart_labelStrokeWidth,
				DensityUtils.dp2px(getContext(),DensityUtils.px2dp(getContext(), 5)));
		labelStrokeWidth = DensityUtils.px2dp(getContext(), labelStrokeWidth);

		axisStrokeWidth = a.getDimension(
				R.styleable.lineAreaChart_axisStrokeWidth,
				DensityUtils.dp2px(getContext(),DensityUtils.px2dp(getContext(), 5)));
		axisStrokeWidth = DensityUtils.px2dp(getContext(), axisStrokeWidth) ;

		pointRadius = a.getDimension(
				R.styleable.lineAreaChart_pointRadius,
				DensityUtils.dp2px(getContext(),DensityUtils.px2dp(getContext(), 5)));
		pointRadius=DensityUtils.px2dp(getContext(), pointRadius);

		valueTextSize = a.getDimension(
				R.styleable.lineAreaChart_valueTextSize,
				DensityUtils.dp2px(getContext(),DensityUtils.dp2px(getContext(),15)));
		valueTextSize= DensityUtils.px2dp(getContext(), valueTextSize);

		axisTextSize = a.getDimension(
				R.styleable.lineAreaChart_labelTextSize,
				DensityUtils.dp2px(getContext(),DensityUtils.dp2px(getContext(),15)));
		axisTextSize= DensityUtils.px2dp(getContext(), axisTextSize);

		areaAlpha = a.getInt(R.styleable.lineAreaChart_areaAlpha,
				DensityUtils.px2dp(getContext(),15));
		a.recycle();
		initPaints();
	}


	/**
	 * Keeps the caller's list and only requests a redraw, which postInvalidate allows off the UI
	 * thread; the axis scale stays as iniAxis last set it.
	 */
	public void setData(List<DiagramResponseVo> data) {
		dataList = data;
		postInvalidate();
	}

	/**
	 * 清空所有数据
	 */
	public void clearData() {
		// Empties the held lists in place, so lists passed to setData and iniAxis are emptied for
		// the caller too.
		axisList.clear();
		dataList.clear();
		needsReset = true;
		selectedItem = null;
		invalidate();
	}
	
	private void initPaints() {
		axisPaint.setColor(axisTextColor);
		axisPaint.setTextSize(axisTextSize);
		axisPaint.setAntiAlias(true);

		fillPaint.setStyle(Style.FILL_AND_STROKE);
		fillPaint.setAntiAlias(true);

		axisLinePaint.setStyle(Style.FILL_AND_STROKE);
		axisLinePaint.setStrokeWidth(axisStrokeWidth);
		axisLinePaint.setColor(axisLineColor);
		axisLinePaint.setAntiAlias(true);

		labelPaint.setAntiAlias(true);
		labelPaint.setColor(labelColor);
		labelPaint.setTextSize(valueTextSize);
		labelPaint.setStrokeWidth(labelStrokeWidth);
		labelPaint.setTextAlign(Align.CENTER);

	}

	/**
	 * 函数说明：设置X轴和Y轴的值
	 * @param axis
	 * @param xStepNum
	 * @param yStepNum
	 */
	public void iniAxis(List<DiagramResponseVo> axis,int xStepNum,int yStepNum) {
		// Call after layout with at least 2 points per axis. E.g. width 1080, converted paddings
		// 100 and 80 and 6 X points give xStep 900/5 = 180; a top counted amount of 250 gives
		// yAxisMax 251, and 3 Y points give yStep 125.5, rounded to 130.
		axisList = axis;
		xDivisionCount = xStepNum ;
		yDivisionCount = yStepNum ;
		// 计算文字高度
		FontMetrics fm = axisPaint.getFontMetrics();
		textHeight = (int) Math.ceil(fm.descent - fm.ascent);
		// 计算文字宽度
		labelWidth = (int) axisPaint.measureText(getXAxisMaxLength()+1 + "");
		// X轴开始的位置
		axisLeft =  DensityUtils.px2dp(getContext(),paddingLeft);
		// 减去paddingLeft和paddingRight后的Viewd的实际宽度
		axisWidth =  viewWidth - axisLeft
					- DensityUtils.px2dp(getContext(),paddingRight);
		// X轴点与点之间的间距
		xStep = axisWidth / (xDivisionCount -1);
		
		//原始X坐标原点的坐标
		originX=axisLeft;
		
		//Y轴 取得最大值和最小值
		yAxisMax=getYAxisMaxNum();
		// stepHeight splits the height below paddingTop into rows, less textHeight/(count−3) by
		// integer division unless count is 3. E.g. 600 high, paddingTop 16, 3 rows: 194; currentY
		// 776; textHeight 40 gives originY 776+16−120 = 672.
		yAxisMin=0;
		
		// Y轴点与点之间的间距
		yStep=(yAxisMax-yAxisMin)/(yDivisionCount-1);
		
		//Y轴的间距处理成10的倍数
		if(yStep%10!=0){
			// E.g. 125.5 % 10 is 5.5, so 4.5 is added to reach 130; exact multiples stay as they
			// are.
			yStep+=(10-yStep%10);
		}
		//Y轴点之间的距离
		stepHeight=(viewHeight -paddingTop
					)/yDivisionCount-(yDivisionCount == 3 ? 0 : textHeight/(yDivisionCount-3));
		
		//最后一个点的y坐标
		currentY=stepHeight*yDivisionCount+stepHeight;
		//原始Y坐标原点
		originY= currentY+paddingTop
					- textHeight*3;
	}

	/**
	 * Order matters: background, axes, line, area over the line, then the popup last so nothing
	 * covers it.
	 */
	@Override
	public void onDraw(Canvas canvas) {
		if (needsReset) {
			drawPopup(canvas, null, null);
			needsReset = false;

		}
		canvas.drawColor(backgroundColor);

		if (axisList. size()>0) {
			//绘制Y轴部分
			drawYAxis(canvas);
			//绘制X轴部分
			drawXAxis(canvas);
		}
		
		if (dataList. size()>0) {
			//绘制线条
			drawLines(canvas);

			// 绘制阴影区域
			drawArea(canvas);
			//画图表完成后的事件
			if(drawCompleteListener!=null)
				drawCompleteListener.drawChartComplete();


			if (selectedItem != null) {
				//显示被点击的点的数据
				drawPopup(canvas, selectedItem, selectedItem.setupPoint(tempPoint));
			}
		}
	}

	/**
	 * Only stores the flag; it applies at the next redraw, which this does not request.
	 */
	public void setAniEnd(boolean aniEnd) {
		this.aniEnd = aniEnd;
	}

	

	/**
	 * The path runs from the shifted first point through each later one, then across at the last
	 * point's height back to the start x; the fill closes it, fading from account_3 at the view
	 * top to white.
	 */
	private void drawArea(Canvas canvas) {
		Shader shader = new LinearGradient(0, 0, 0, getHeight(), new int[]{getContext().getResources().getColor(R.color.account_3), getContext().getResources().getColor(R.color.white)}, null, Shader.TileMode.CLAMP);
		fillPaint.setStyle(Style.FILL);
		fillPaint.setAlpha(areaAlpha);
		fillPaint.setShader(shader);
		DiagramResponseVo item;
		float fillStart = xStep * startRatio;
		float fillEnd = xStep * fillRatio;
		Path path = new Path();
		item = dataList.get(0);

		float x = originX +xStep * startRatio;
		// Same height rule as drawLines, e.g. amount 260, yStep 130, stepHeight 194, originY 672
		// gives y 284; a non-numeric amount makes parseFloat throw.
		int startY = (int) (originY -stepHeight*(Float.parseFloat(item.getMonthAmount())/yStep));
		float startX = x + fillEnd;
		path.moveTo(startX, startY);
		item.setTarget(0, 0);
		int size = dataList.size();
		int y = 0;
		for (int i = 1; i < size; i++) {
			item = dataList.get(i);
			x = originX +i * xStep;
			y = (int) (originY -stepHeight*(Float.parseFloat(item.getMonthAmount())/yStep));
			// The first point's target is (0,0); middle points store their pixel position for
			// hitTest and get a dot; the last gets a dot only without aniEnd, and with it a (0,0)
			// target.
			if (i == size - 1) {
				if (aniEnd) {
					x -= fillStart;
					item.setTarget(0, 0);
				} else {
					drawPoint(canvas, (int) Math.floor(x), y);
				}
			} else {
				item.setTarget((int) Math.floor(x), y);
				drawPoint(canvas, (int) Math.floor(x), y);
			}

			path.lineTo(x, y);

		}
		// 闭合回到起点的横坐标
		path.lineTo(startX, y);
		canvas.drawPath(path, fillPaint);
		// Redraws the dots after the fill, which covered the first pass's dots, and sets the same
		// targets again.
		for (int i = 1; i < size; i++) {
			item = dataList.get(i);
			x = originX +i * xStep;
			y = (int) (originY -stepHeight*(Float.parseFloat(item.getMonthAmount())/yStep));
			if (i == size - 1) {
				if (aniEnd) {
					x -= fillStart;
					item.setTarget(0, 0);
				} else {
					drawPoint(canvas, (int) Math.floor(x), y);
				}
			} else {
				item.setTarget((int) Math.floor(x), y);
				drawPoint(canvas, (int) Math.floor(x), y);
			}
			path.lineTo(x, y);
		}
	}

	 /**
	  * Joins consecutive points in highlightColor; only colour and width are set here, so the FILL
	  * style and shader that drawArea puts on fillPaint stay on it for later calls.
	  */
	 private void drawLines(Canvas canvas) {
		   float lineStart = xStep * fillRatio;
		   float lineTrim = xStep * startRatio;
		   
		   fillPaint.setColor(highlightColor);
		   fillPaint.setStrokeWidth(lineStrokeWidth);
		  // 设定线段起点x坐标
			float startLineX=originX +xStep * startRatio + lineStart;
		  // 根据数据计算y坐标，绘制纵坐标的点的高低
		  int startLineY = (int) (originY -stepHeight*(Float.parseFloat(dataList.get(0).getMonthAmount())/yStep));
		  // 取得数据的长度
		  int size = dataList.size();
		  // 终点坐标
		  float endX;
		  int endY;
		  for (int i = 1; i < size; i++) {
			   endX = originX +i * xStep;
		   if (i == size - 1) {
			    if (aniEnd) {
				     endX -= lineTrim;
				     dataList.get(i).setTarget(0, 0);
			    } 
		   }
		   endY = (int) (originY -stepHeight*(Float.parseFloat(dataList.get(i).getMonthAmount())/yStep));
		   canvas.drawLine(startLineX, startLineY, endX, endY, fillPaint);
		   startLineX = endX;
		   startLineY = endY;
		  }
		  
	}

	/**
	 * Labels go bottom-up, one per stepHeight: "0", then i*yStep as int, then R.string.yuan at the
	 * top. Each is padded to the length of yDivisionCount*yStep as a float string, e.g. "390.0"
	 * gives 5.
	 */
	private void drawYAxis(Canvas canvas) {
		int length = String.valueOf(yDivisionCount * yStep).length();
		// 从下到上开始画
		for (int i = 0; i < yDivisionCount + 1; i++) {
			currentY=(originY -stepHeight*i);
			if (i == 0) {
				axisPaint.setColor(axisTextColor);
				// Shifted left 13 px per character of getYAxisMaxNum() as a string, e.g. "251.0"
				// gives 65 px.
				canvas.drawText(padLeft("0", length), originX - ("" + getYAxisMaxNum()).length()*13 , currentY - textHeight / 2, axisPaint);
			} else if(i == yDivisionCount){
				canvas.drawText(padLeft(getResources().getString(R.string.yuan), length), originX- ("" + getYAxisMaxNum()).length()*13-labelWidth/2, currentY + textHeight / 2, axisPaint);
				break;
			} else {
				axisPaint.setColor(axisLineColor);
				axisPaint.setColor(axisTextColor);
				canvas.drawText(padLeft((int) (i * yStep) +"", length), originX - ("" + getYAxisMaxNum()).length()*13, currentY - textHeight / 2, axisPaint);
			}
		}
		// 画垂直坐标线
		float axisYEnd = currentY - textHeight / 2;
		// currentY now holds the top label's y, so the axis runs from the origin to half a text
		// height above it.
		canvas.drawLine(originX, originY, originX, axisYEnd, axisLinePaint);
	}

	/**
	 * Prepends two spaces per missing character, e.g. "0" padded to size 5 gets eight spaces;
	 * strings that are long enough return unchanged.
	 */
	private String padLeft(String str, int size) {
		StringBuilder sb = new StringBuilder();
		int len = str.length();
		if (len >= size) {
			return str;
		}
		int offset = size - len;
		for (int i = 0; i < offset; i++) {
			sb.append("  ");
		}
		sb.append(str);
		return sb.toString();
	}

	/**
	 * Labels sit at originX − labelWidth + i*xStep below the axis: none at 0, getMonth() of
	 * axisList item i in between, so axisList needs xDivisionCount−1 items, and
	 * R.string.account_month last.
	 */
	private void drawXAxis(Canvas canvas) {
		// 文字的x坐标
		float endPointX;
		// 取得所有x轴标示
		for (int i = 0; i < xDivisionCount; i++) {
			axisLeft=originX+xStep*i;
			if (i == 0) {
				// X轴第一个点是只有横线，先不需要计算文字
			} else if(i == xDivisionCount -1){
				endPointX = originX - labelWidth+i*xStep;
				canvas.drawText(getResources().getString(R.string.account_month), endPointX, originY
						+ textHeight, axisPaint);
				break;
			} else {
				// 计算文字的x坐标
				endPointX = originX - labelWidth+i*xStep;
				axisPaint.setColor(axisTextColor);
				canvas.drawText(axisList.get(i).getMonth(), endPointX, originY
						+ textHeight, axisPaint);
			}
		}
		// 画水平坐标线
		float axisXEnd = originX + axisWidth ;
		axisPaint.setColor(axisLineColor);
		canvas.drawLine(originX, originY, axisXEnd, originY,
				axisLinePaint);
	}

	/**
	 * 函数说明： y轴上最大值加1
	 * @return
	 */
	private float getYAxisMaxNum(){
		// Highest amount plus one over axisList, skipping its last item, e.g. 100, 250, 999 gives
		// 251; a result of 1 or less, as with an empty list, becomes fallbackYMax.
		float maxNum=0;
		if (axisList!=null&&!axisList.isEmpty()) {
			// 取得数据的最大数
			int size = axisList.size();
			for (int i = 0; i < size; i++) {
				// 不取得最后一个
				if(i==size-1){
					break;
				}
				DiagramResponseVo item = axisList.get(i);
				if (maxNum < Float.parseFloat(item.getMonthAmount())+1) {
					maxNum = Float.parseFloat(item.getMonthAmount()) +1;
				}
			}
			
		}
		if(maxNum<=1){
			maxNum=fallbackYMax;
		}
		return maxNum;
	}
	
	/**
	 * 函数说明：取得X轴上数据的最大的长度
	 * @return
	 */
	private int getXAxisMaxLength() {
		// Longest getMonth() length, or 0 for a null or empty axisList; iniAxis measures this
		// number plus one.
		int maxNum = 0;
		if (axisList != null && !axisList.isEmpty()) {
			// 取得数据的最大数
			for (DiagramResponseVo item : axisList) {
				final int length = item.getMonth()
						.length();
				if (maxNum < length) {
					maxNum = length;
				}
			}
		}
		return maxNum;
	}

	/**
	 * 函数描述：画点
	 * @param canvas
	 * @param x
	 * @param y
	 */
	private void drawPoint(Canvas canvas, int x, int y) {
		Paint paint = new Paint();
		paint.setAntiAlias(true);
		paint.setColor(getContext()
				.getResources().getColor(R.color.main_orange));
		canvas.drawCircle( x, y, pointRadius, paint);
	}


	/**
	 * ACTION_DOWN returns true only on a point, so the gesture's later events come here; ACTION_UP
	 * then selects that point, reruns iniAxis and redraws.
	 */
	@Override
	public boolean onTouchEvent(MotionEvent event) {
		switch (event.getAction() & MotionEvent.ACTION_MASK) {
			case MotionEvent.ACTION_DOWN:
				pressedItem = hitTest((int) event.getX(), (int) event.getY());
				if (pressedItem != null) {
					return true;
				}
				break;
			case MotionEvent.ACTION_UP:
				if (pressedItem != null) {
					selectedItem = pressedItem;
					pressedItem = null;
					iniAxis(axisList, xDivisionCount, yDivisionCount);
					postInvalidate();
					return true;
				}
				break;
		}
		return false;
	}
	
	/**
	 * 函数描述：显示被点击的点的数据
	 * @param position
	 */
	public void setCurrentPop(int position){
		// Selects a point by index, as a tap would; an index outside dataList throws.
		pressedItem = dataList.get(position);
		selectedItem = pressedItem;
		pressedItem = null;
		iniAxis(axisList, xDivisionCount, yDivisionCount);
		postInvalidate();
	}

	/**
	 * Returns the first item, in list order, whose target has the touch inside a touchSize square
	 * around it, e.g. 90 and (300,200) cover x 255 to 345, y 155 to 245.
	 */
	private DiagramResponseVo hitTest(int x, int y) {
		int half = touchSize / 2;
		Region rect = new Region();
		for (DiagramResponseVo item : dataList) {
			int itemX = Integer.parseInt(item.getTargetX()+"");
			int itemY = Integer.parseInt(item.getTargetY()+"");
			rect.set(itemX - half, itemY - half, itemX + half, itemY
					+ half);
			if (rect.contains(x, y)) {
				return item;
			}
		}
		return null;
	}

	private void drawPopup(Canvas canvas, DiagramResponseVo item, Point point) {
		// A null item draws an empty string and returns, so no popup shows.
		if (item == null) {
			canvas.drawText("",-2009,-1003,labelPaint);
			return;
		}
		String label = String.valueOf(item.getData());
		boolean shorter = label.length() == 1;
		int popHeight = DensityUtils.dp2px(getContext(),shorter ? 8 : 5);
		int x = point.x;
		// The box sits 5dp above the point, centred on x, and is sized from the text bounds plus
		// side padding (8dp for one character, else 5dp) and the fixed margins; the income_box
		// nine-patch fills it.
		int y =point.y - DensityUtils.dp2px(getContext(),5);
		Rect badge = new Rect();
		labelPaint.getTextBounds(label, 0, label.length(), badge);
		Rect popRect = new Rect(x - badge.width() / 2 - popHeight, y - badge.height()
				- labelMargin - (boxPadding* 2)- lineOffset, x + badge.width() / 2 + popHeight, y
				+ boxPadding - lineOffset);

		final int triX = x;
		final int triY = y - labelMargin - lineOffset;
		NinePatchDrawable draw = (NinePatchDrawable) getResources().getDrawable(R.drawable.income_box);
		draw.setBounds(popRect);
		draw.draw(canvas);
		// Sets labelPaint black for all later draws, replacing labelColor; the text centres on x
		// through the paint's CENTER alignment.
		labelPaint.setColor(getContext()
				.getResources().getColor(R.color.black));
		canvas.drawText(label, triX , triY - popHeight / 4, labelPaint);
	 }

	/**
	 * Takes both spec sizes whatever the mode; these are the sizes iniAxis reads.
	 */
	@Override
	protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
		viewWidth = MeasureSpec.getSize(widthMeasureSpec);

		viewHeight = MeasureSpec.getSize(heightMeasureSpec);
		setMeasuredDimension(viewWidth, viewHeight);

	}

}
