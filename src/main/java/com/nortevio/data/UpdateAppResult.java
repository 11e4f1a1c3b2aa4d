/*
 * Plain result telling whether an app update is available and whether it is forced.
 */
package com.nortevio.data;

public class UpdateAppResult {

    public boolean canUpdate;
    public boolean forceUpdate;
    public String appUrl;
    public String description;
    public String versionId;

    public UpdateAppResult() {

    }
}
