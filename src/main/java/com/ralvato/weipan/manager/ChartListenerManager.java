package com.ralvato.weipan.manager;

import com.app.commonlibrary.views.myChart.entity.KLineEntity;
import com.ralvato.weipan.entity.CardBindInfo;

/**
 * Eager singleton holding one listener per chart plus card binding. Each setter replaces the
 * listener held before it. The minute lines report to a CandleChartListener (candle: the extended
 * screen's, pie: the trade page's), the candle charts to a LineChartListener (line: the extended
 * screen's, bar: the trade page's), so that each screen's header keeps its own.
 */
public class ChartListenerManager {
	
	private static ChartListenerManager instance = new ChartListenerManager();
	public static ChartListenerManager getInstance(){
		return instance;
	}
	
	private ChartListenerManager(){
	}
	
	/**
	 * Each getter returns null until its setter runs, so check before calling. The static instance
	 * keeps a set listener reachable until it is replaced or set to null.
	 */
	private CandleChartListener candleChartListener;
	public void setCandleChartListener(CandleChartListener candleChartListener){
		this.candleChartListener = candleChartListener;
	}
	public CandleChartListener getCandleChartListener(){
		return candleChartListener;
	}
	
	private CandleChartListener pieChartListener;
	public void setPieChartListener(CandleChartListener pieChartListener){
		this.pieChartListener = pieChartListener;
	}
	public CandleChartListener getPieChartListener(){
		return pieChartListener;
	}
	
	private LineChartListener barChartListener;
	public void setBarChartListener(LineChartListener barChartListener){
		this.barChartListener = barChartListener;
	}
	public LineChartListener getBarChartListener(){
		return barChartListener;
	}
	
	private LineChartListener lineChartListener;
	public void setLineChartListener(LineChartListener lineChartListener){
		this.lineChartListener = lineChartListener;
	}
	public LineChartListener getLineChartListener(){
		return lineChartListener;
	}
	
	
	private CardBindListener cardBindListener;
	public void setCardBindListener(CardBindListener cardBindListener){
		this.cardBindListener = cardBindListener;
	}
	public CardBindListener getCardBindListener(){
		return cardBindListener;
	}
	
	/**
	 * A selected point of a minute line (change against the previous close), or none.
	 */
	public static interface CandleChartListener{
		public void onSelected(KLineEntity point);
		public void onNothingSelected();
	}
	
	/**
	 * A selected candle (change against its open), or none.
	 */
	public static interface LineChartListener{
		public void onSelected(KLineEntity entity);
		public void onNothingSelected();
	}
	
	public static interface CardBindListener{
		public void onCardBound(CardBindInfo bindInfo);
	}
	
}
