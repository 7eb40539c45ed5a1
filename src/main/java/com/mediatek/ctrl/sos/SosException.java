/*
 * Checked exception that carries the SosController it concerns.
 */
package com.mediatek.ctrl.sos;

class SosException extends Exception {

    final SosController controller;

    public SosException(SosController controller) {
        super();
        this.controller = controller;
    }

}
