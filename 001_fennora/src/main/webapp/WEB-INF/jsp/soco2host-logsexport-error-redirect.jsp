<%-- Included by ResourcesServeController when the download /admin/files/logsexport fails. --%>
<%@ page contentType="text/html; charset=UTF-8" %>
<html><head><title>Download failed</title></head>
<body><p>The log archive could not be found; start the log export first.</p><p><a href="javascript:history.back()">Back</a></p></body></html>
