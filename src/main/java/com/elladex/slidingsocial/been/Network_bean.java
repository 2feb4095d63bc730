package com.elladex.slidingsocial.been;

/**
 * Holds one entry of the full network list: its id and name, both as strings.
 */
public class Network_bean {
    /**
     * Both values are set once by the constructor and never change afterwards.
     */
    private String net_id;
    private String net_name;

    public Network_bean(String net_id, String net_name) {
        super();
        this.net_id = net_id;
        this.net_name = net_name;

    }

    public String getNet_id() {
        return net_id;
    }

    public String getNet_name() {
        return net_name;
    }
}
