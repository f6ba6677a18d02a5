package network;

/**
 * Owner of a NetworkMonitor (RewardManager): its status follows the connection.
 */
public interface NetworkListener {
}
