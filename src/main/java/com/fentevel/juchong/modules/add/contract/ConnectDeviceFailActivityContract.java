/*
 * Connection-failure screen contract; its view and presenter interfaces declare no methods.
 */
package com.fentevel.juchong.modules.add.contract;

public interface ConnectDeviceFailActivityContract {

    interface View {

    }

    interface Presenter {

    }
}
