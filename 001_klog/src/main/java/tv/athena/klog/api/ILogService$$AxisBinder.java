/*
 * Implements uvl for ILogService, returning a new uxt on each buildAxisPoint call without reading
 * its class argument.
 */
package tv.athena.klog.api;

import tv.athena.core.a.uvl;
import tv.athena.klog.hide.uxt;

public final class ILogService$$AxisBinder implements uvl<ILogService> {
    @Override
    public final ILogService buildAxisPoint(Class<ILogService> axisPointClass) {
        return new uxt();
    }
}
