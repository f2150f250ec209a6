<%-- Included by ResourcesServeController when the download /admin/files/ipv6 fails. --%>
<%@ page contentType="text/html; charset=UTF-8" %>
<html><head><title>Download failed</title></head>
<body><p>The IPv6 configuration could not be exported.</p><p><a href="javascript:history.back()">Back</a></p></body></html>
