/*
 * Serializable settings holder with one boolean flag, several String fields and several int
 * fields, each exposed through a plain getter and setter pair. It has no constructor logic,
 * validation or derived values, so whatever a caller or deserializer stores is exactly what every
 * reader later gets back.
 */
package es.elnefen.params.model.config;

import java.io.Serializable;

/**
 * Without an explicit serialVersionUID the JVM computes one from the class shape, so adding,
 * removing or retyping any field here changes the serialized form's identity and stops older
 * serialized instances from loading.
 */
@SuppressWarnings("serial")
public class Dfp implements Serializable
{
    /**
     * Defaults to false, so a freshly constructed instance reads as disabled until
     * setEnabled(true) is called.
     */
    private boolean enabled;
    /**
     * String fields start as null, not as empty strings, and their getters return null until a
     * setter has stored a value.
     */
    private String key;
    private String keyTeads;
    private String zona;
    private String sizes;
    private String bannerListPos;
    /**
     * Int fields start at 0; no setter checks sign, range or unit, so zero or negative values pass
     * through unchanged to whatever reads them.
     */
    private int timer;
    private int timerGlobal;
    private int timerMediumBanner;
    private int timerClose;
    private int freqDetailWeb;
    private int timerSmallBanner;
    private int timerInterCall;
    private int timerInterKill;
    private String lineColor;
    private String bgColor;
    private String textColor;
    private String gdprUrl;
    private int gdprCont;

	/**
	 * @return enabled
	 */
	public boolean isEnabled() {
		return enabled;
	}
	
	/**
	 * @param enabled
	 */
	public void setEnabled(boolean enabled) {
		this.enabled = enabled;
	}
	
	/**
	 * @return key
	 */
	public String getKey() {
		return key;
	}
	
	/**
	 * @param key
	 */
	public void setKey(String key) {
		this.key = key;
	}
	
	/**
	 * @return keyTeads
	 */
	public String getKeyTeads() {
		return keyTeads;
	}
	
	/**
	 * @param keyTeads
	 */
	public void setKeyTeads(String keyTeads) {
		this.keyTeads = keyTeads;
	}
	
	/**
	 * @return zona
	 */
	public String getZona() {
		return zona;
	}
	
	/**
	 * @param zona
	 */
	public void setZona(String zona) {
		this.zona = zona;
	}
	
	/**
	 * @return sizes
	 */
	public String getSizes() {
		return sizes;
	}
	
	/**
	 * @param sizes
	 */
	public void setSizes(String sizes) {
		this.sizes = sizes;
	}
	
	/**
	 * @return timer
	 */
	public int getTimer() {
		return timer;
	}
	
	/**
	 * @param timer
	 */
	public void setTimer(int timer) {
		this.timer = timer;
	}
	
	/**
	 * @return timerGlobal
	 */
	public int getTimerGlobal() {
		return timerGlobal;
	}
	
	/**
	 * @param timerGlobal
	 */
	public void setTimerGlobal(int timerGlobal) {
		this.timerGlobal = timerGlobal;
	}
	
	/**
	 * @return timerMediumBanner
	 */
	public int getTimerMediumBanner() {
		return timerMediumBanner;
	}
	
	/**
	 * @param timerMediumBanner
	 */
	public void setTimerMediumBanner(int timerMediumBanner) {
		this.timerMediumBanner = timerMediumBanner;
	}
	
	/**
	 * @return timerClose
	 */
	public int getTimerClose() {
		return timerClose;
	}
	
	/**
	 * @param timerClose
	 */
	public void setTimerClose(int timerClose) {
		this.timerClose = timerClose;
	}
	
	/**
	 * @return freqDetailWeb
	 */
	public int getFreqDetailWeb() {
		return freqDetailWeb;
	}
	
	/**
	 * @param freqDetailWeb
	 */
	public void setFreqDetailWeb(int freqDetailWeb) {
		this.freqDetailWeb = freqDetailWeb;
	}
	
	/**
	 * @return timerSmallBanner
	 */
	public int getTimerSmallBanner() {
		return timerSmallBanner;
	}
	
	/**
	 * @param timerSmallBanner
	 */
	public void setTimerSmallBanner(int timerSmallBanner) {
		this.timerSmallBanner = timerSmallBanner;
	}
	
	/**
	 * @return timerInterCall
	 */
	public int getTimerInterCall() {
		return timerInterCall;
	}
	
	/**
	 * @param timerInterCall
	 */
	public void setTimerInterCall(int timerInterCall) {
		this.timerInterCall = timerInterCall;
	}
	
	/**
	 * @return bannerListPos
	 */
	public String getBannerListPos() {
		return bannerListPos;
	}
	
	/**
	 * @param bannerListPos
	 */
	public void setBannerListPos(String bannerListPos) {
		this.bannerListPos = bannerListPos;
	}

    /**
     * These later accessors follow the same store-and-return pattern as the documented ones above.
     * Each setter simply overwrites, so only the last value set is kept.
     */
    public int getTimerInterKill() {
        return timerInterKill;
    }

    public void setTimerInterKill(int timerInterKill) {
        this.timerInterKill = timerInterKill;
    }

    public String getLineColor() {
        return lineColor;
    }

    public void setLineColor(String lineColor) {
        this.lineColor = lineColor;
    }

    public String getBgColor() {
        return bgColor;
    }

    public void setBgColor(String bgColor) {
        this.bgColor = bgColor;
    }

    public String getTextColor() {
        return textColor;
    }

    public void setTextColor(String textColor) {
        this.textColor = textColor;
    }

    public String getGdprUrl() {
        return gdprUrl;
    }

    public void setGdprUrl(String gdprUrl) {
        this.gdprUrl = gdprUrl;
    }

    public int getGdprCont() {
        return gdprCont;
    }

    public void setGdprCont(int gdprCont) {
        this.gdprCont = gdprCont;
    }
}
