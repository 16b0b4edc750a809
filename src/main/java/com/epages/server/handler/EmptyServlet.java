package com.epages.server.handler;

import javax.servlet.http.HttpServlet;

/**
 * Ends the servlet chain of a context whose requests are served by its filters.
 */
public class EmptyServlet extends HttpServlet {

	private static final long serialVersionUID = 1L;
}
