package jp.dalvolor.bt.kmpanel.geometry;

/**
 * タッチ処理用ジオメトリ情報のインターフェース
 */
public interface AUIC_TouchGeometryInterface {
}
