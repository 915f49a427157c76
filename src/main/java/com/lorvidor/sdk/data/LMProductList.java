/*
 * Holds the twelve Gson-mapped fields of one product record; despite the plural name, an instance
 * is a single record, not a collection. Every field is marked @Expose, so it takes part even when
 * Gson is set to exclude unexposed fields. The accessors only copy values in and out.
 */
package com.lorvidor.sdk.data;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

public class LMProductList {
	  @Expose
	  @SerializedName("description")
	  private String description;
	  
	  @Expose
	  @SerializedName("disclaimerNote")
	  private String disclaimerNote;
	  
	  @Expose
	  @SerializedName("disclaimerText")
	  private String disclaimerText;
	  
	  @Expose
	  @SerializedName("lang")
	  private String lang;
	  
	  @Expose
	  @SerializedName("paymentProdId")
	  private String paymentProdId;
	  
	  /**
	   * The JSON key is the exact string regDdate. Changing that string changes the key Gson looks
	   * for, while the Java field name can change freely.
	   */
	  @Expose
	  @SerializedName("regDdate")
	  private Long regDdate;
	  
	  @Expose
	  @SerializedName("shortcode")
	  private String shortcode;
	  
	  @Expose
	  @SerializedName("smsKeyword")
	  private String smsKeyword;
	  
	  @Expose
	  @SerializedName("status")
	  private String status;
	  
	  @Expose
	  @SerializedName("title")
	  private String title;
	  
	  @Expose
	  @SerializedName("type")
	  private String type;
	  
	  /**
	   * Both time fields are boxed Long, so a missing key leaves null. Unboxing that null, as in
	   * long t = getUpdDate(), throws NullPointerException.
	   */
	  @Expose
	  @SerializedName("updDate")
	  private Long updDate;
	  
	  public String getDescription()
	  {
	    return this.description;
	  }
	  
	  public String getDisclaimerNote()
	  {
	    return this.disclaimerNote;
	  }
	  
	  public String getDisclaimerText()
	  {
	    return this.disclaimerText;
	  }
	  
	  public String getLang()
	  {
	    return this.lang;
	  }
	  
	  public String getPaymentProdId()
	  {
	    return this.paymentProdId;
	  }
	  
	  /**
	   * Returns the boxed value as stored, null included.
	   */
	  public Long getRegDdate()
	  {
	    return this.regDdate;
	  }
	  
	  public String getShortcode()
	  {
	    return this.shortcode;
	  }
	  
	  public String getSmsKeyword()
	  {
	    return this.smsKeyword;
	  }
	  
	  public String getStatus()
	  {
	    return this.status;
	  }
	  
	  public String getTitle()
	  {
	    return this.title;
	  }
	  
	  public String getType()
	  {
	    return this.type;
	  }
	  
	  public Long getUpdDate()
	  {
	    return this.updDate;
	  }
	  
	  public void setDescription(String description)
	  {
	    this.description = description;
	  }
	  
	  public void setDisclaimerNote(String disclaimerNote)
	  {
	    this.disclaimerNote = disclaimerNote;
	  }
	  
	  public void setDisclaimerText(String disclaimerText)
	  {
	    this.disclaimerText = disclaimerText;
	  }
	  
	  public void setLang(String lang)
	  {
	    this.lang = lang;
	  }
	  
	  public void setPaymentProdId(String paymentProdId)
	  {
	    this.paymentProdId = paymentProdId;
	  }
	  
	  /**
	   * Accepts null, which puts the time back in the absent state.
	   */
	  public void setRegDdate(Long regDdate)
	  {
	    this.regDdate = regDdate;
	  }
	  
	  public void setShortcode(String shortcode)
	  {
	    this.shortcode = shortcode;
	  }
	  
	  public void setSmsKeyword(String smsKeyword)
	  {
	    this.smsKeyword = smsKeyword;
	  }
	  
	  public void setStatus(String status)
	  {
	    this.status = status;
	  }
	  
	  public void setTitle(String title)
	  {
	    this.title = title;
	  }
	  
	  public void setType(String type)
	  {
	    this.type = type;
	  }
	  
	  public void setUpdDate(Long updDate)
	  {
	    this.updDate = updDate;
	  }
}
