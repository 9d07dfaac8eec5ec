package failures

import android.os.RemoteException

/** An unchecked wrapper for a failed binder call. */
class RemoteFailureException(cause: RemoteException) : RuntimeException(cause)
