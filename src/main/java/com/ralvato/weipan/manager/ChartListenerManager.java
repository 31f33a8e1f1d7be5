package com.ralvato.weipan.manager;

import com.app.commonlibrary.views.myChart.entity.KLineEntity;
import com.ralvato.weipan.entity.CardBindInfo;

/**
 * Eager singleton holding one listener per chart plus card binding. Each setter replaces the
 * listener held before it. The minute lines report to a MinuteLineListener and the candle charts
 * to a KLineListener, one each for the trade page and the extended screen, so that each screen's
 * header keeps its own.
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
	private MinuteLineListener extendMinuteListener;
	public void setExtendMinuteListener(MinuteLineListener extendMinuteListener){
		this.extendMinuteListener = extendMinuteListener;
	}
	public MinuteLineListener getExtendMinuteListener(){
		return extendMinuteListener;
	}
	
	private MinuteLineListener tradeMinuteListener;
	public void setTradeMinuteListener(MinuteLineListener tradeMinuteListener){
		this.tradeMinuteListener = tradeMinuteListener;
	}
	public MinuteLineListener getTradeMinuteListener(){
		return tradeMinuteListener;
	}
	
	private KLineListener tradeKLineListener;
	public void setTradeKLineListener(KLineListener tradeKLineListener){
		this.tradeKLineListener = tradeKLineListener;
	}
	public KLineListener getTradeKLineListener(){
		return tradeKLineListener;
	}
	
	private KLineListener extendKLineListener;
	public void setExtendKLineListener(KLineListener extendKLineListener){
		this.extendKLineListener = extendKLineListener;
	}
	public KLineListener getExtendKLineListener(){
		return extendKLineListener;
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
	public static interface MinuteLineListener{
		public void onSelected(KLineEntity point);
		public void onNothingSelected();
	}
	
	/**
	 * A selected candle (change against its open), or none.
	 */
	public static interface KLineListener{
		public void onSelected(KLineEntity entity);
		public void onNothingSelected();
	}
	
	public static interface CardBindListener{
		public void onCardBound(CardBindInfo bindInfo);
	}
	
}
