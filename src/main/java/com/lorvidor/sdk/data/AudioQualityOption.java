/*
 * Holds one selectable audio quality option as six Gson-mapped fields with plain accessors. Every
 * field carries @Expose, so a Gson instance built to skip unexposed fields still reads and writes
 * all of them.
 */
package com.lorvidor.sdk.data;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

public class AudioQualityOption {
	  @Expose
	  @SerializedName("bitRate")
	  private String bitRate;
	  
	  @Expose
	  @SerializedName("description")
	  private String description;
	  @Expose
	  @SerializedName("filesize")
	  private String filesize;
	  /**
	   * msqId is a primitive long that defaults to 0 when the key is absent, while filesize is
	   * kept as a String, unlike the long fileSize in AudioQuality.
	   */
	  @Expose
	  @SerializedName("msqId")
	  private long msqId;
	  @Expose
	  @SerializedName("msqName")
	  private String msqName;
	  /**
	   * Stored exactly as the JSON string; nothing here parses it into a boolean.
	   */
	  @Expose
	  @SerializedName("premiumYn")
	  private String premiumYn;
	  
	  public String getBitRate()
	  {
	    return this.bitRate;
	  }
	  
	  public String getDescription()
	  {
	    return this.description;
	  }
	  
	  public String getFilesize()
	  {
	    return this.filesize;
	  }
	  
	  public long getMsqId()
	  {
	    return this.msqId;
	  }
	  
	  public String getMsqName()
	  {
	    return this.msqName;
	  }
	  
	  public String getPremiumYn()
	  {
	    return this.premiumYn;
	  }
	  
	  public void setBitRate(String bitRate)
	  {
	    this.bitRate = bitRate;
	  }
	  
	  public void setDescription(String description)
	  {
	    this.description = description;
	  }
	  
	  public void setFilesize(String filesize)
	  {
	    this.filesize = filesize;
	  }
	  
	  public void setMsqId(long msqId)
	  {
	    this.msqId = msqId;
	  }
	  
	  public void setMsqName(String msqName)
	  {
	    this.msqName = msqName;
	  }
	  
	  public void setPremiumYn(String premiumYn)
	  {
	    this.premiumYn = premiumYn;
	  }
}
