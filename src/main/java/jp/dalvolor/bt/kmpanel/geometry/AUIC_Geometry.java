/*
 * Maps an image of fixed pixel size onto a viewport with its aspect ratio kept, and tracks a zoom
 * factor from 1 to 2 plus a pan offset. initialize decides whether the image is fitted to the
 * viewport width or height and gets the base scale for that fit. calc turns zoom, offset and fit
 * into two four-int rectangles: the visible part of the image, with its height stored negative and
 * its y origin at the far edge, and the viewport area it is drawn into. The pan and zoom methods
 * change offset or zoom and recompute through calc, and calcNotifyGeometry reads both rectangles
 * back to map a touch point to an image pixel. initialize must run first, since the rest use its
 * sizes and base scale.
 */
package jp.dalvolor.bt.kmpanel.geometry;

import android.graphics.Point;
import android.util.Log;

/**
 * Viewが持つ画像の拡大・縮小率や画像の移動量などの
 * ジオメトリ計算を行うクラス
 */
public class AUIC_Geometry implements AUIC_DrawGeometryInterface, AUIC_TouchGeometryInterface {

    /**
     * 画像表示に関する情報項目の数
     * 
     */
    private static final int AUIE_RectPointCount = 4;
    /**
     * 画像表示X座標の情報位置
     */
    public static final int AUIE_RectOriginX = 0;
    /**
     * 画像表示Y座標の情報位置
     */
    public static final int AUIE_RectOriginY = 1;
    /**
     * 画像表示幅の情報位置
     */
    public static final int AUIE_RectWidth = 2;
    /**
     * 画像表示高さの情報位置
     */
    public static final int AUIE_RectHeight = 3;
    /**
     * 縮小率最小値
     */
    private static final double AUIE_MinMagnification = 1;
    /**
     * 拡大率最大値
     */
    private static final double AUIE_MaxMagnification = 2;
    /**
     * Viewportの幅
     */
    private int m_si_ViewportWidth = 0;
    /**
     * Viewportの高さ
     */
    private int m_si_ViewportHeight = 0;
    /**
     * ImageOffset(画像を移動したときに変更する)
     */
    private Point m_c_ImageOffset = null;
    /**
     * 画像全体の拡大率
     */
    private double m_d_Magnification = AUIE_MinMagnification;
    /**
     * 画像の実拡大率
     */
    private double m_d_RealMagnification = AUIE_MinMagnification;
    /**
     * Viewportが高さ基準(Landscape)か
     */
    private boolean m_b_IsLandscape = true;
    /**
     * 画像の提示範囲(x, y)=画像表示の座標位置 (width, height)=画像表示サイズ
     */
    private int[] m_si_ImageRect = null;
    /**
     * Viewport上の描画範囲(x, y)=描画位置 (width, height)=描画サイズ
     */
    private int[] m_si_DrawViewRect = null;
    /**
     * 表示画像の幅
     */
    private double m_d_SizeImageWidth = 0;
    /**
     * 表示画像の高さ
     */
    private double m_d_SizeImageHeight = 0;

    /**
     * コンストラクタ
     */
    public AUIC_Geometry() {
        // The rectangles are allocated once and rewritten in place by calc, so arrays handed out
        // by the getters follow later changes.
        m_c_ImageOffset = new Point(0, 0);
        m_si_ImageRect = new int[AUIE_RectPointCount];
        m_si_DrawViewRect = new int[AUIE_RectPointCount];
    }
    
    /**
     * Viewportと画像のサイズを設定し、ジオメトリ情報を計算する
     * @param si_ViewportWidth Viewport幅
     * @param si_ViewportHeight Viewport高さ
     * @param si_ImageWidth Image幅
     * @param si_ImageHeight Image高さ
     */
    public void initialize(int si_ViewportWidth, int si_ViewportHeight,
            int si_ImageWidth, int si_ImageHeight) {
        
        m_d_SizeImageWidth = si_ImageWidth;
        m_d_SizeImageHeight = si_ImageHeight;
        
        // A non-positive viewport size keeps the previous value, which is 0 before the first valid
        // call.
        if (si_ViewportWidth > 0) {
            m_si_ViewportWidth = si_ViewportWidth;    
        }
        
        if (si_ViewportHeight > 0) {
            m_si_ViewportHeight = si_ViewportHeight;
        }
        
        // 基本的に発生するはずはないが、サイズが指定されていないときは
        // WVGAを表示範囲とみなす。
        if ((m_d_SizeImageWidth < 0) || (m_d_SizeImageHeight < 0)) {
            // Only negative image sizes are replaced; a zero size passes through into the
            // divisions below.
            m_d_SizeImageWidth = 800.0;
            m_d_SizeImageHeight = 480.0;
        }
        
        m_b_IsLandscape = checkViewportLandscape();
        
        // The base scale fits the image on the chosen axis. Example: viewport 1024×600, image
        // 800×480; the image scaled to 1024 wide would be 614 high, not less than 600, so the
        // height is fitted and the base scale is 600/480 = 1.25.
        if (m_b_IsLandscape == false) {
            m_d_RealMagnification = m_si_ViewportWidth / m_d_SizeImageWidth;
        } else {
            m_d_RealMagnification = m_si_ViewportHeight / m_d_SizeImageHeight;
        }
        
        calc();
    }
    
    /**
     * 縮小率及び座標変換を計算し結果に基づいて変換した画像のジオメトリ情報をフィールドに格納する。
     */
    private void calc() {
        
        // The defaults describe the whole image: origin (0, image height) and a negative height,
        // so origin y plus height gives the top edge 0.
        Point c_ViewportOrigin = new Point();
        int si_ImageWidth = (int) m_d_SizeImageWidth;
        int si_ImageHeight = (int) (-1 * m_d_SizeImageHeight);
        Point c_ImageOrigin = new Point(0, (int) m_d_SizeImageHeight);

        if (m_d_Magnification <= 0) {
            
            // 0や負の値は指定してはいけない
            Log.e("KMPanel", "Geometry.calc() [m_d_Magnification <= 0.0] m_d_Magnification = " + Double.toString(m_d_Magnification));
        } else {
            
            int si_ViewportWidth;
            int si_ViewportHeight;
            
            // At zoom 1 the image fills the fitted axis and is centred on the other. With the
            // example sizes, width (int)(600×800/480) = 1000 leaves 24 pixels, so the draw rect is
            // (12, 0, 1000, 600) and the image rect (0, 480, 800, -480).
            if (m_d_Magnification == AUIE_MinMagnification) {
                // 通常の1倍を表示する場合
                if (m_b_IsLandscape == false) {
                    
                    si_ViewportWidth = m_si_ViewportWidth;
                    si_ViewportHeight = (int) (m_si_ViewportWidth * (m_d_SizeImageHeight / m_d_SizeImageWidth));
                    //Y座標の位置に中央位置を設定
                    int si_RestHeight = m_si_ViewportHeight - si_ViewportHeight;
                    c_ViewportOrigin.x = 0;
                    c_ViewportOrigin.y = si_RestHeight - (si_RestHeight / 2);
                    m_c_ImageOffset.x = 0;
                    m_c_ImageOffset.y = -(si_RestHeight / 2);
                } else {
                    si_ViewportWidth = (int) (m_si_ViewportHeight * (m_d_SizeImageWidth / m_d_SizeImageHeight));
                    si_ViewportHeight = m_si_ViewportHeight;
                    //X座標の位置に中央位置を設定
                    int si_RestWidth = m_si_ViewportWidth - si_ViewportWidth;
                    c_ViewportOrigin.x = si_RestWidth / 2;
                    c_ViewportOrigin.y = 0;
                    // This path overwrites the pan offset with minus half the leftover (-12 in the
                    // example), so a later pan or zoom starts from that centring value rather than
                    // 0.
                    m_c_ImageOffset.x = -(si_RestWidth / 2);
                    m_c_ImageOffset.y = 0;

                }
            } else {
                // 1倍ではないときによる表示領域等の計算
                if (m_b_IsLandscape == false) {

                    //Viewportの幅とした場合の高さ
                    si_ViewportWidth = m_si_ViewportWidth;
                    //画像のY幅をX幅で除算の時の商に拡大率を適応した値
                    si_ViewportHeight = (int) (m_si_ViewportWidth * (m_d_SizeImageHeight / m_d_SizeImageWidth) * m_d_Magnification);
                    //画像の表示領域の残りのY領域量を算出
                    int si_RestHeight = m_si_ViewportHeight - si_ViewportHeight;
                    c_ViewportOrigin.x = 0;
                    //Y方向の中央に配置
                    c_ViewportOrigin.y = si_RestHeight - (si_RestHeight / 2);
                    si_ImageWidth = (int) (m_d_SizeImageWidth / m_d_Magnification);
                    si_ImageHeight = (int) (-1 * m_d_SizeImageHeight);

                    c_ImageOrigin.x = m_c_ImageOffset.x;
                    c_ImageOrigin.y = (int) m_d_SizeImageHeight;

                    // Once the zoomed height exceeds the viewport, the draw rect becomes the whole
                    // viewport and the image rect shrinks to the part that fits, placed by the pan
                    // offset.
                    if (si_ViewportHeight > m_si_ViewportHeight) {
                        // ここにくるのは画像が表示範囲よりも大きい場合
                        // この場合は画像に対してViewportがScrollする
                        si_ViewportWidth = m_si_ViewportWidth;
                        si_ViewportHeight = m_si_ViewportHeight;
                        c_ViewportOrigin.x = 0;
                        c_ViewportOrigin.y = 0;
                        si_ImageWidth = (int) (m_d_SizeImageWidth / m_d_Magnification);
                        double d_ViewAspect = (double) si_ViewportHeight / si_ViewportWidth;
                        si_ImageHeight = (int) ((-1) * m_d_SizeImageWidth * d_ViewAspect / m_d_Magnification);
                        c_ImageOrigin.x = m_c_ImageOffset.x;
                        c_ImageOrigin.y = si_ImageHeight * -1 - m_c_ImageOffset.y;
                    }
                } else {
                    //Viewportの高さとした場合の幅
                    si_ViewportWidth = (int) (m_si_ViewportHeight * (m_d_SizeImageWidth / m_d_SizeImageHeight) * m_d_Magnification);
                    //画像のY幅をそのままにして
                    si_ViewportHeight = m_si_ViewportHeight;
                    //画像の表示領域の残りのX領域量を算出
                    int si_RestWidth = m_si_ViewportWidth - si_ViewportWidth;
                    //X方向の中央に配置
                    c_ViewportOrigin.x = si_RestWidth / 2;
                    c_ViewportOrigin.y = 0;
                    si_ImageWidth = (int) (m_d_SizeImageWidth);
                    si_ImageHeight = (int) (-1 * m_d_SizeImageHeight / m_d_Magnification);

                    c_ImageOrigin.x = 0;
                    c_ImageOrigin.y = si_ImageHeight * -1 - m_c_ImageOffset.y;

                    // Example at zoom 2 with the sizes above: width 600×(800/480)×2 = 2000 exceeds
                    // 1024, so the draw rect is (0, 0, 1024, 600), image width
                    // (int)(480×(1024/600)/2) = 409, height -240, origin x = offset x and origin y
                    // = 240 - offset y.
                    if (si_ViewportWidth > m_si_ViewportWidth) {
                        // ここにくるのは画像が表示範囲よりも大きい場合
                        // この場合は画像に対してViewportがScrollする
                        si_ViewportWidth = m_si_ViewportWidth;
                        si_ViewportHeight = m_si_ViewportHeight;
                        c_ViewportOrigin.x = 0;
                        c_ViewportOrigin.y = 0;
                        double d_ViewAspect = (double) si_ViewportWidth / si_ViewportHeight;
                        si_ImageWidth = (int) (m_d_SizeImageHeight * d_ViewAspect / m_d_Magnification);
                        si_ImageHeight = (int) (-1 * m_d_SizeImageHeight / m_d_Magnification);
                        
                        c_ImageOrigin.x = m_c_ImageOffset.x;
                        c_ImageOrigin.y = si_ImageHeight * -1 - m_c_ImageOffset.y;
                    }
                }
            }

            // Both rectangles are rewritten only when the zoom is positive; on the logged path
            // they keep their previous values.
            m_si_ImageRect[AUIE_RectOriginX]    = c_ImageOrigin.x;
            m_si_ImageRect[AUIE_RectOriginY]   = c_ImageOrigin.y;
            m_si_ImageRect[AUIE_RectWidth] = si_ImageWidth;
            m_si_ImageRect[AUIE_RectHeight] = si_ImageHeight;
            m_si_DrawViewRect[AUIE_RectOriginX]   = c_ViewportOrigin.x;
            m_si_DrawViewRect[AUIE_RectOriginY]  = c_ViewportOrigin.y;
            m_si_DrawViewRect[AUIE_RectWidth]  = si_ViewportWidth;
            m_si_DrawViewRect[AUIE_RectHeight] = si_ViewportHeight;
            
        }
    }
    
    /**
     * 画像に対してViewportのポートレートとLandscapeのタイプを判断
     * @return true 高さ基準(Landscape)／false 幅基準(ポートレート)
     */
    private boolean checkViewportLandscape() {
        boolean b_Landscape = true;
        //画像の高さ/画像の幅の値を算出
        double d_ViewportAspect = m_d_SizeImageHeight / m_d_SizeImageWidth;
        //Viewport幅に合わせたときの画像の高さを算出
        int si_ViewportHeight = (int) (m_si_ViewportWidth * d_ViewportAspect);
        //画像の高さがViewportの高さに収まる場合は幅基準とする
        if (si_ViewportHeight < m_si_ViewportHeight) {
            b_Landscape = false;
        }
        
        return b_Landscape;
    }
    
    /**
     * 画像の提示範囲を取得
     * @return 画像の提示範囲
     */
    public int[] getImageRect() {
        // Returns the live array indexed by the AUIE_Rect constants, with a negative height.
        return m_si_ImageRect;
    }

    /**
     * Viewport上の描画範囲を取得
     * @return 描画範囲
     */
    public int[] getDrawViewRect() {
        return m_si_DrawViewRect;
    }
    
    /**
     * 座標の変換処理、Touchアクションを割り出した後の処理となる想定
     * 
     * @param si_X 画面から取得したMotionEventyのX座標
     * @param si_Y 画面から取得したMotionEventyのY座標
     * @return c_Point 実画像のどこをタッチしたか
     */
    public Point calcNotifyGeometry(int si_X, int si_Y) {
        
        Point c_Point = new Point();
        // Total scale from image pixels to screen pixels: zoom times the base fit scale.
        double d_Mag = getRealMagnification();
        
        // 表示範囲の位置＋画面xを表示倍率で除算
        // パネルで表示可能な領域に置ける左上
        int si_XStart = (int) (-m_si_DrawViewRect[AUIE_RectOriginX] / d_Mag + m_si_ImageRect[AUIE_RectOriginX]);
        // パネルで表示可能な領域に置ける左上
        int si_YStart = (int) 
            (-m_si_DrawViewRect[AUIE_RectOriginY] / d_Mag + m_si_ImageRect[AUIE_RectOriginY] - (-m_si_ImageRect[AUIE_RectHeight]));
        
        //画像から見たタッチ領域
        si_XStart += si_X / d_Mag;
        // Example at zoom 1 above: scale 1.25 and draw x 12 give an x start of (int)(-9.6) = -9
        // and a y start of 0, so a touch at (512, 300) maps to (400, 240), the image centre.
        si_YStart += si_Y / d_Mag;
        
        c_Point.x = (short) si_XStart;
        c_Point.y = (short) si_YStart;
        
        // Results are clamped to 0..size-1, so touches in the margins around the drawn image still
        // map to a border pixel.
        if (c_Point.x < 0) {
            c_Point.x = 0;
        } else if (c_Point.x >= m_d_SizeImageWidth) {
            c_Point.x = (int)(m_d_SizeImageWidth - 1);
        }
        if (c_Point.y < 0) {
            c_Point.y = 0;
        } else if (c_Point.y >= m_d_SizeImageHeight) {
            c_Point.y = (int)(m_d_SizeImageHeight - 1);
        }
        
        return c_Point;
    }
    
    /**
     * Image1倍での表示状態か。
     * @return true 等倍表示／false 等倍以外
     */
    public boolean isSameMagnification() {
        // 1/10000までしか見ない
        return (0.9999 <= m_d_Magnification && m_d_Magnification <= 1.0001);
    }
    
    /**
     * 画像を移動するときに座標計算させる。
     * @param si_MoveX タッチ操作でのX方向の移動の距離
     * @param si_MoveY タッチ操作でのY方向の移動の距離
     */
    public void move(int si_MoveX, int si_MoveY) {
        
        // Drag distances are turned into image pixels by the total scale, with x subtracted and y
        // added because the y offset is kept at 0 or below. Example: scale 2.5 (zoom 2 × 1.25) and
        // a 50 px x move lower offset x by 20.
        int si_NewX = m_c_ImageOffset.x - (int) (si_MoveX / getRealMagnification());
        int si_NewY = m_c_ImageOffset.y + (int) (si_MoveY / getRealMagnification());
        
        setImageOffset(si_NewX, si_NewY);
    }
    
    /**
     * 画像の表示位置を範囲内に補正して設定する。等倍表示の場合は原点に戻す。
     * @param si_OffsetX X座標
     * @param si_OffsetY Y座標
     */
    public void setImageOffset(int si_OffsetX, int si_OffsetY) {
        
        // At zoom 1 the offset is zeroed here, but calc then replaces it with the centring value.
        if (isSameMagnification()) {
            m_c_ImageOffset.x = 0;
            m_c_ImageOffset.y = 0;
        } else {
            //画像のイメージがImageRect領域以降にならないようにする。
            int si_MaxOffsetX = (int) (m_d_SizeImageWidth - m_si_ImageRect[AUIE_RectWidth]);
            int si_MaxOffsetY = (int) -(m_d_SizeImageHeight + m_si_ImageRect[AUIE_RectHeight]);
            
            if(si_OffsetX < 0) {
                m_c_ImageOffset.x = 0;
            } else if(si_OffsetX > si_MaxOffsetX) {
                m_c_ImageOffset.x = si_MaxOffsetX;
            } else {
                m_c_ImageOffset.x = si_OffsetX;
            }
            
            if(si_OffsetY > 0) {
                m_c_ImageOffset.y = 0;
            } else if(si_OffsetY < si_MaxOffsetY) {
                m_c_ImageOffset.y = si_MaxOffsetY;
            } else {
                m_c_ImageOffset.y = si_OffsetY;
            }
                    
        }
        
        // Applies the clamped offset to both rectangles.
        calc();
    }

    /**
     * ImageOffsetの(x, y)を返アクセサ(x)
     * @return ImageOffset(x,y)のx位置
     */
    public int getImageOffsetX() {
        return m_c_ImageOffset.x;
    }
    
    /**
     * ImageOffsetの(x, y)を返アクセサ(y)
     * @return ImageOffset(x,y)のy位置
     */
    public int getImageOffsetY() {
        return m_c_ImageOffset.y;
    }
    
    /**
     * 実際の表示画像の拡大率を取得
     * @return 実際の拡大率
     */
    private double getRealMagnification() {
        return m_d_Magnification * m_d_RealMagnification;
    }
    
    /**
     * ImageRectの位置をリセットして、倍率を等倍に戻す。
     */
    public void resetGeometry() {
        // Resets zoom and pan; because the zoom is then 1, calc also sets the centring offset.
        m_d_Magnification = AUIE_MinMagnification;
        m_c_ImageOffset.x = 0;
        m_c_ImageOffset.y = 0;
        
        calc();
    }
    
    /**
     * 指定された倍率で表示拡大・縮小を行う。倍率は1倍から2倍の範囲に補正する。
     * 
     * @param d_Mag 拡大縮小率
     * @param si_BaseX 中心点となる位置のX軸座標
     * @param si_BaseY 中心点となる位置のY軸座標
     * @param si_MoveX 移動量のX軸座標
     * @param si_MoveY 移動量のY軸座標
     */
    public void updateMagnification(double d_Mag, int si_BaseX, int si_BaseY, 
                                        int si_MoveX, int si_MoveY) {

        // A factor of zero or less changes nothing; otherwise the factor multiplies the current
        // zoom, so repeated steps compound, and the result is clamped to 1..2.
        if (!(d_Mag <= 0)) {
            // マイナスの値は指定してはいけない
            
            double d_LastRealMag = getRealMagnification();
            m_d_Magnification *= d_Mag;
            
            if (m_d_Magnification < 1) {
                m_d_Magnification = 1;
            } else if (m_d_Magnification > 2) {
                m_d_Magnification = 2;
            }
            double d_NowRealMag = getRealMagnification();
            
            // calc runs before the offset is set so that setImageOffset clamps against the image
            // rect for the new zoom.
            calc();
            
            // 変化量の計算（基準位置を1としてそれぞれ実際の拡大率の逆数で誤差を出す）
            double d_DiffMag = (1 / d_LastRealMag) - (1 / d_NowRealMag);
            
            // 移動量を反映したOffsetを取得
            int si_NewOffsetX = (int) (m_c_ImageOffset.x - si_MoveX / getRealMagnification());
            // The move is scaled by the new total scale, so the same drag pans less image at
            // higher zoom.
            int si_NewOffsetY = (int) (m_c_ImageOffset.y + si_MoveY / getRealMagnification());
            
            // 基準位置を中心に拡大縮小するよう補正
            si_NewOffsetX = (int) (si_NewOffsetX + si_BaseX * d_DiffMag);
            
            // Y方向は符号を反転して補正し、Offset座標系に戻す
            setImageOffset(si_NewOffsetX, -(int) (-si_NewOffsetY + si_BaseY * d_DiffMag));
        }
    }
    
}
