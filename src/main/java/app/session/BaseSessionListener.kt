package app.session

import ne.i_2
import app.scheduling.g_2

/**
 * Every callback of i_2 is overridden as a final no-op, so subclasses can extend g_2.a_2 without
 * handling session events and cannot override them.
 */
abstract class BaseSessionListener : g_2.a_2(), i_2<ne.g_2> {

    final override fun a() {
        // Nothing to do
    }

    final override fun b() {
        // Nothing to do
    }

    final override fun c(session: ne.g_2, sessionId: String) {
        // Nothing to do
    }

    final override fun d() {
        // Nothing to do
    }

    final override fun e(session: ne.g_2, error: Int) {
        // Nothing to do
    }

    final override fun h() {
        // Nothing to do
    }

    final override fun j() {
        // Nothing to do
    }

    final override fun m(session: ne.g_2) {
        // Nothing to do
    }

    final override fun o(session: ne.g_2) {
        // Nothing to do
    }
}
