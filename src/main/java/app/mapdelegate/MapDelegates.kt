package app.mapdelegate

import android.os.IBinder
import app.binder.BaseProxy

/** The calling side of the map delegate service. */
class MapStub(remote: IBinder) : BaseProxy(remote, "com.google.android.gms.maps.internal.IGoogleMapDelegate")

/** The calling side of the map's projection delegate. */
class ProjectionStub(remote: IBinder, descriptor: String, kind: Int) : BaseProxy(remote, descriptor)

/** The calling side of the map's UI-settings delegate. */
class UiSettingsStub(remote: IBinder, descriptor: String, kind: Int) : BaseProxy(remote, descriptor)
