package measurement

import base.ServiceComponent

/**
 * Forwards log calls to its measurement service's log.
 */
class LogForwarder(service: MeasurementService) : ServiceComponent(service)
