package ir.dorravo.notification.network;

import ir.dorravo.internal.MetrixMoshi;
import ir.dorravo.network.ServiceGenerator;

public final class GatewayNetworkClient {
    public final MessagesApi gatewayService;

    /**
     * The service is built once per client, with a fixed base URL and the given Moshi instance for
     * JSON.
     */
    public GatewayNetworkClient(MetrixMoshi moshi) {
        moshi.getClass();
        this.gatewayService = (MessagesApi) ServiceGenerator.INSTANCE.createService("https://gateway.example/", MessagesApi.class, moshi);
    }

}
