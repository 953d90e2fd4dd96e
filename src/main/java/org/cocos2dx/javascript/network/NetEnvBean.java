/*
 * Holds the config reply that EnvironmentManager requests and receives in onExcute; only
 * serverless, api_gateway and the three socket fields are copied into NetUtils there. Each pair is
 * a plain getter and setter with no checks, so unset strings read back null and unset ints read
 * back 0.
 */
package org.cocos2dx.javascript.network;

public class NetEnvBean {
    /**
     * Copied unchanged into NetUtils.SOCKETURL, with no trailing slash added.
     */
    private String new_socket_url;
    /**
     * socket_key and socket_host are copied unchanged into NetUtils.SOCKET_KEY and SOCKET_HOST.
     */
    private String socket_key;
    private String socket_host;
    /**
     * Primitive ints, so a reply without these values leaves them at 0.
     */
    private int classroom_skin_version;
    private int agora_live_type;

    public String getNew_socket_url() {
        return new_socket_url;
    }

    public void setNew_socket_url(String new_socket_url) {
        this.new_socket_url = new_socket_url;
    }

    public String getSocket_key() {
        return socket_key;
    }

    public void setSocket_key(String socket_key) {
        this.socket_key = socket_key;
    }

    public String getSocket_host() {
        return socket_host;
    }

    public void setSocket_host(String socket_host) {
        this.socket_host = socket_host;
    }

    public int getClassroom_skin_version() {
        return classroom_skin_version;
    }

    public void setClassroom_skin_version(int classroom_skin_version) {
        this.classroom_skin_version = classroom_skin_version;
    }

    public int getAgora_live_type() {
        return agora_live_type;
    }

    public void setAgora_live_type(int agora_live_type) {
        this.agora_live_type = agora_live_type;
    }

    private String app_version;
    private String store_check_version;
    private String android_store_check_version;
    /**
     * Becomes NetUtils.BaseUrl2 with "/" appended, so a value already ending in a slash ends up
     * with two.
     */
    private String serverless;
    /**
     * Becomes NetUtils.UPLOAD_DATA with "/" appended, by the same rule as serverless.
     */
    private String api_gateway;
    private String websocket_ip_list;

    public String getApp_version() {
        return app_version;
    }

    public void setApp_version(String app_version) {
        this.app_version = app_version;
    }

    public String getStore_check_version() {
        return store_check_version;
    }

    public void setStore_check_version(String store_check_version) {
        this.store_check_version = store_check_version;
    }

    public String getAndroid_store_check_version() {
        return android_store_check_version;
    }

    public void setAndroid_store_check_version(String android_store_check_version) {
        this.android_store_check_version = android_store_check_version;
    }

    public String getServerless() {
        return serverless;
    }

    public void setServerless(String serverless) {
        this.serverless = serverless;
    }

    public String getApi_gateway() {
        return api_gateway;
    }

    public void setApi_gateway(String api_gateway) {
        this.api_gateway = api_gateway;
    }

    public String getWebsocket_ip_list() {
        return websocket_ip_list;
    }

    public void setWebsocket_ip_list(String websocket_ip_list) {
        this.websocket_ip_list = websocket_ip_list;
    }


}
