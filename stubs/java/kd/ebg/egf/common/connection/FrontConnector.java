// Stand-in for the host platform's link to the front machine: sends a packed request, returns the reply.
package kd.ebg.egf.common.connection;

import front.FrontMachine;

public class FrontConnector {

    public static String send(String request) {
        return FrontMachine.answer(request);
    }
}
