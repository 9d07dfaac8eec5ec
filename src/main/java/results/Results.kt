package results

/** An activity's result, as [activityresult.ActivityResult]. */
typealias ResultData = activityresult.ActivityResult

typealias ResultListener = activityresult.ActivityResultCallback
