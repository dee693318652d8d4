/*
 * Holds a page-range print setting: either all pages, or a start page and an end page. setData
 * writes all three values together, and getTypeId marks this setting as the page-select kind for
 * code that handles settings through MfpSettingBase.
 */
package jp.co.dalvolor.sdk.print;

import jp.co.dalvolor.sdk.common.EMfpSettingType;
import jp.co.dalvolor.sdk.common.MfpSettingBase;

public class MfpPrintSettingPageSelect extends MfpSettingBase {

  private static final String CLASS_NAME = MfpPrintSettingPageSelect.class.getSimpleName();

  /**
   * These fields are package-private, and until setData runs they hold false, 0 and 0.
   */
  boolean mIsAll;
  int mStartPage;
  int mEndPage;

  public MfpPrintSettingPageSelect() {
    super();
  }

  @Override
  public EMfpSettingType getTypeId() {
    return EMfpSettingType.TYPEID_PAGE_SELECT;
  }

  public void setData(boolean isAll, int startPage, int endPage){
    this.mIsAll = isAll;
    this.mStartPage = startPage;
    this.mEndPage = endPage;
  }

  public boolean getIsAll(){
    return this.mIsAll;
  }

  public int getStartPage(){
    return this.mStartPage;
  }

  public int getEndPage(){
    return this.mEndPage;
  }

}
