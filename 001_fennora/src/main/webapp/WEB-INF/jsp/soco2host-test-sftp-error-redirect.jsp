<%-- Included by ResourcesServeController when the download /admin/files/test-sftp fails. --%>
<%@ page contentType="text/html; charset=UTF-8" %>
<html><head><title>Download failed</title></head>
<body><p>The SFTP test result is not available for download.</p><p><a href="javascript:history.back()">Back</a></p></body></html>
