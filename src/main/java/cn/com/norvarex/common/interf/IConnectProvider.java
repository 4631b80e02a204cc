package cn.com.norvarex.common.interf;

/**
 * What the host tells a live plugin about a co-streaming (connected mic) session.
 */
public interface IConnectProvider {
    boolean isConnecting();
}
