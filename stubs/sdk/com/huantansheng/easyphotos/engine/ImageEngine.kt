// Stand-in written for this project for EasyPhotos' image loader interface; the stand-in album
// (the system picker) draws no thumbnails, so it asks nothing of it.
package com.huantansheng.easyphotos.engine

interface ImageEngine
