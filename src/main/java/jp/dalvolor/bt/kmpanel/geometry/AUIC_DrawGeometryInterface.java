package jp.dalvolor.bt.kmpanel.geometry;

/**
 * 描画用ジオメトリ情報のインターフェース
 */
public interface AUIC_DrawGeometryInterface {
}
