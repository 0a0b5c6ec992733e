/*
 * Keeps one shared QlApi instance, built by QlApi.create(), for the package.
 */
package com.welsatec.fz.http

/**
 * Created once, when this file's JVM class first loads, then reused.
 */
val ql_api = QlApi.create()
