// Stand-in server: finance and reports.
package stubserver;

public class FinanceApi {

    private final StubServer server;

    FinanceApi(StubServer server) {
        this.server = server;
    }
}
