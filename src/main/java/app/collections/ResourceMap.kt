package app.collections

import app.cache.CacheResource

/** Cached resources by key. */
class ResourceMap : HashMap<String, CacheResource>()
