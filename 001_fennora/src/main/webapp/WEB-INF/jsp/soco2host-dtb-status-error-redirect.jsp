<%-- Included by ResourcesServeController when the download /admin/files/dtb-status fails. --%>
<%@ page contentType="text/html; charset=UTF-8" %>
<html><head><title>Download failed</title></head>
<body><p>The DTB status is not available for download.</p><p><a href="javascript:history.back()">Back</a></p></body></html>
