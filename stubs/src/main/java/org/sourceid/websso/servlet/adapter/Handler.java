// Stand-in for the identity server's SDK, which cannot be had here: a plug-in's handler for a path under the host's /ext.
package org.sourceid.websso.servlet.adapter;

import java.io.IOException;

import javax.servlet.ServletException;
import javax.servlet.http.HttpServletRequest;
import javax.servlet.http.HttpServletResponse;

public interface Handler {

    void handle(HttpServletRequest req, HttpServletResponse resp) throws ServletException, IOException;
}
