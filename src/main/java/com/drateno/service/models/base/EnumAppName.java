/*
 * Identifies the client app in BaseRequestModel.appName. valueOf matches these lowercase names
 * exactly, and Java serialization stores the name, so renaming a constant breaks stored data.
 */
package com.drateno.service.models.base;

public enum EnumAppName {
    gtsflyagent,
    iatiagent,
    yavuzreisenagent,
    ikbookingagent,
    biptravelagent,
    tourascoagent,
    hamitoursagent,
    rnmoreagent,
    paradiesreisenagent,
    biletalemiagent,
    silvibookingagent,
    buranusagent,
    vacanzoagent,
    ututktagent,
    hojozatagent,
    holidaytravelagent,
    melinotravelagent,
    alsafaritravelagent,
    istantouragent,
    blueorangeagent,
    nurtravelagent
}
