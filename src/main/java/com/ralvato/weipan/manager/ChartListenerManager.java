package com.ralvato.weipan.manager;

import com.app.commonlibrary.views.myChart.entity.ChartData;
import com.app.commonlibrary.views.myChart.entity.ChartDataSet;
import com.ralvato.weipan.entity.CardBindInfo;

/**
 * Eager singleton holding one listener per chart kind plus card binding. Each setter replaces the
 * listener held before it.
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
	
	private PieChartListener pieChartListener;
	public void setPieChartListener(PieChartListener pieChartListener){
		this.pieChartListener = pieChartListener;
	}
	public PieChartListener getPieChartListener(){
		return pieChartListener;
	}
	
	private BarChartListener barChartListener;
	public void setBarChartListener(BarChartListener barChartListener){
		this.barChartListener = barChartListener;
	}
	public BarChartListener getBarChartListener(){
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
	 * Candle and bar listeners receive a ChartDataSet, while pie and line listeners receive a
	 * ChartData.
	 */
	public static interface CandleChartListener{
		public void onReset();
		public void onDataReady(ChartDataSet candleChartEntity);
	}
	
	public static interface PieChartListener{
		public void onReset();
		public void onDataReady(ChartData pieChartEntity);
	}
	
	public static interface BarChartListener{
		public void onReset();
		public void onDataReady(ChartDataSet barChartEntity);
	}
	
	public static interface LineChartListener{
		public void onReset();
		public void onDataReady(ChartData lineCharEntity);
	}
	
	public static interface CardBindListener{
		public void onCardBound(CardBindInfo bindInfo);
	}
	
}
