/*
 * Reports an SSDP search outcome: found devices, or failure.
 */
package com.belnetia.pov.ssdp;

import com.belnetia.pov.model.SsdpDevice;

import java.util.List;

public interface CallBack {

    void onSuccess(List<SsdpDevice> devices);

    void onFailed();
}
