/*
 * Forwards the search end status to the owning SearchFragment until release detaches it.
 */
package jp.dalvolor.bt.kmLib.search.mibLib;

class SearchMfpCallback
{
    /** 親クラス */
    private SearchFragment m_c_SearchFragment;

    /**
     * コンストラクタ
     * @param c_SearchFragment 親クラス
     */
    public SearchMfpCallback(SearchFragment c_SearchFragment)
    {
        m_c_SearchFragment = c_SearchFragment;
    }

    /**
     * 検索終了時の処理<br>
     * @param si_Result 結果
     */
    public void onEnd(int si_Result)
    {
        // After release this does nothing, so a late end report from a task is ignored.
        if(m_c_SearchFragment != null)
        {
            m_c_SearchFragment.onFinish(si_Result);
        }
    }

    /**
     * リソース解放
     */
    public void release()
    {
        m_c_SearchFragment = null;
    }
}
