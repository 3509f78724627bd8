package ir.dorravo.notification.network;

import ir.dorravo.internal.MetrixMoshi;
import ir.dorravo.network.ServiceGenerator;

/**
 * The gateway client, which the in-app messages task knows as NetworkCourier. Its address is the
 * setting dorravo.gateway.url.
 */
public final class NetworkCourier {
    public final MessagesApi gatewayService;

    /**
     * The service is built once per client, with the gateway's base URL and the given Moshi instance for
     * JSON.
     */
    public NetworkCourier(MetrixMoshi moshi) {
        moshi.getClass();
        this.gatewayService = (MessagesApi) ServiceGenerator.INSTANCE.createService(System.getProperty("dorravo.gateway.url", "https://gateway.example/"), MessagesApi.class, moshi);
    }

}
