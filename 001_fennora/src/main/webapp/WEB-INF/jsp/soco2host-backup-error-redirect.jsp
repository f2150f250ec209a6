<%-- Included by ResourcesServeController when the download /admin/files/backup fails. --%>
<%@ page contentType="text/html; charset=UTF-8" %>
<html><head><title>Download failed</title></head>
<body><p>The configuration backup could not be created.</p><p><a href="javascript:history.back()">Back</a></p></body></html>
