/*
 * Stores the values of one monitored network request as plain fields filled through setters.
 * Fields cover where the request came from (device, customer, app, program, coordinates, network,
 * DNS, member) and what happened to it (url, request time, resolved address, status, elapsed
 * time). Only the class name, the url and the response status can be read back through this
 * class's own methods.
 */
package com.zenbefen.android.factory.monitorreport;

/**
 * One request monitoring record, saved to the local database by DataRequestUtil.saveReportDataIntoDb.
 */
public class MonitorReportBean {

    /**
     * id, like the other fields, keeps its Java default (0 or null) until something sets it; no
     * method of this class writes it.
     */
    private int id;
    private String device_token;
    private String customer_id;
    private String app_id;
    private String system;
    private String types;
    private String program_type;
    private String program_version;
    private String program_name;
    private int ugps_type;
    private String lng;
    private String lat;
    private String ip;
    private String network;
    private String dns;
    private String classname;
    private String member_id;
    private String url;
    private long request_time;
    private String resolveip;
    /**
     * The only numeric field with a getter in this class, so code reading records back can compare
     * status codes without touching the rest.
     */
    private int response_status;
    private long elapsed_time;

    /**
     * Each setter stores its argument exactly as given, with no check for null, empty or
     * out-of-range values.
     */
    public void setDevice_token(String device_token) {
        this.device_token = device_token;
    }

    public void setCustomer_id(String customer_id) {
        this.customer_id = customer_id;
    }

    public void setApp_id(String app_id) {
        this.app_id = app_id;
    }

    public void setSystem(String system) {
        this.system = system;
    }

    public void setTypes(String types) {
        this.types = types;
    }

    public void setProgram_type(String program_type) {
        this.program_type = program_type;
    }

    public void setProgram_version(String program_version) {
        this.program_version = program_version;
    }

    public void setProgram_name(String program_name) {
        this.program_name = program_name;
    }

    public void setUgps_type(int ugps_type) {
        this.ugps_type = ugps_type;
    }

    public void setLng(String lng) {
        this.lng = lng;
    }

    public void setLat(String lat) {
        this.lat = lat;
    }

    public void setIp(String ip) {
        this.ip = ip;
    }

    public void setNetwork(String network) {
        this.network = network;
    }

    public void setDns(String dns) {
        this.dns = dns;
    }

    /**
     * One of only three getters; every other field is write-only through this class.
     */
    public String getClassname() {
        return classname;
    }

    public void setClassname(String classname) {
        this.classname = classname;
    }

    public void setMember_id(String member_id) {
        this.member_id = member_id;
    }

    public String getUrl() {
        return url;
    }

    public void setUrl(String url) {
        this.url = url;
    }

    public void setRequest_time(long request_time) {
        this.request_time = request_time;
    }

    public void setResolveip(String resolveip) {
        this.resolveip = resolveip;
    }

    public int getResponse_status() {
        return response_status;
    }

    public void setResponse_status(int response_status) {
        this.response_status = response_status;
    }

    public void setElapsed_time(long elapsed_time) {
        this.elapsed_time = elapsed_time;
    }
}
